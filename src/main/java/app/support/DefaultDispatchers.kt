package app.support

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Each dispatcher is read once from Dispatchers when the instance is created.
 */
class DefaultDispatchers : DispatcherProvider {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    private val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined

    override fun getDefault(): CoroutineDispatcher = defaultDispatcher

    override fun getIo(): CoroutineDispatcher = ioDispatcher
}
