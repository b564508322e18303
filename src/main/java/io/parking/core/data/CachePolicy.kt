package io.parking.core.data

/**
 * How long a cached row stays valid. Rows stamped before [minValidTime] are read as missing.
 */
enum class CachePolicy(private val maxAgeMillis: Long) {
    SECOND(1000L),
    MINUTES(5 * 60 * 1000L);

    fun minValidTime(): Long = System.currentTimeMillis() - maxAgeMillis
}
