/*
 * Lets code ask for an Executor without knowing where that executor runs its work.
 */
package app.concurrency

import java.util.concurrent.Executor

interface ExecutorProvider {
    fun getExecutor(): Executor
}
