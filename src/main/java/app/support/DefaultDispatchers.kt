package app.support

import ij.x0_2
import qi.g_2

/**
 * Each dispatcher is read once from x0_2 when the instance is created.
 */
class DefaultDispatchers : DispatcherProvider {

    private val ioDispatcher: g_2 = x0_2.c()
    private val defaultDispatcher: g_2 = x0_2.a()
    private val unconfinedDispatcher: g_2 = x0_2.b()

    override fun getDefault(): g_2 = ioDispatcher

    override fun getIo(): g_2 = unconfinedDispatcher
}
