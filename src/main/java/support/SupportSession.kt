package support

import m8.c_2

/**
 * The signed-in support (Helpshift) user.
 */
object SupportSession {
    fun logout() = c_2.d()
}
