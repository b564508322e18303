/*
 * Contract that hands out the default and IO coroutine dispatchers.
 */
package app.support

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    fun getDefault(): CoroutineDispatcher
    fun getIo(): CoroutineDispatcher
}
