package xj

import timber.log.Timber

/**
 * Timber under its obfuscated name: h = i, a = d, d = e.
 */
object a_2 {
    fun h(message: String) = Timber.i(message)

    fun a(message: String) = Timber.d(message)

    fun d(throwable: Throwable) = Timber.e(throwable)
}
