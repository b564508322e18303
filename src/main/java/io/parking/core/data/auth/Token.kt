package io.parking.core.data.auth

/**
 * A saved token. [expiresAt] is in epoch milliseconds; 0 means it does not expire.
 */
data class Token(val name: String, val value: String, val expiresAt: Long = 0) {
    val isExpired: Boolean
        get() = expiresAt in 1..System.currentTimeMillis()
}
