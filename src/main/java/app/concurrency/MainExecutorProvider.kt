/*
 * A single shared object that forwards getExecutor to a private delegate, which is a
 * MainThreadExecutor by default.
 */
package app.concurrency

import java.util.concurrent.Executor

object MainExecutorProvider : ExecutorProvider {
    private var delegate: ExecutorProvider = MainThreadExecutor()

    override fun getExecutor(): Executor {
        return delegate.getExecutor()
    }
}
