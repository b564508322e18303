package app.support

import qi.g_2

/**
 * Callers get dispatchers through this interface, so another implementation can be passed in.
 */
interface DispatcherProvider {
    fun getDefault(): g_2
    fun getIo(): g_2
}
