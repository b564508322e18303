/*
 * Maps a raw login setting string to a login mode, treating any unmatched string as BOTH.
 */
package app.config

enum class LoginType(val value: String) {
    PHONE("phone"),
    EMAIL("email"),
    BOTH("both");

    companion object {
        fun fromValue(value: String): LoginType =
            when(value) {
                PHONE.value -> PHONE
                EMAIL.value -> EMAIL
                else -> BOTH
            }
    }
}
