package app.time

/**
 * Captures the different possibilities when computing device time with an external server
 */
sealed class TimeResult {
    /**
     * uptimeReferenceMs is private, yet still counts in equals, hashCode and copy.
     */
    internal data class Success(
            val ntpTimeMs: Long,
            private val uptimeReferenceMs: Long,
            val roundTripTimeMs: Long
    ) : TimeResult()

    internal data class Failure(
            val error: Throwable?,
            val errorMsg: String
    ) : TimeResult()
}
