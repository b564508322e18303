/*
 * Supplies the current time in UTC. It reads an NTP-synced clock once startNtpSync has run, and
 * the device clock before then or while NTP gives no answer. now() turns the millisecond reading
 * into an OffsetDateTime at offset zero and logs it.
 */
package app.support

import android.app.Application
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import timber.log.Timber

@Suppress("MemberVisibilityCanBePrivate")
object TimeSource {
    val instance: TimeSource get() = this
    private var clock: KronosClock? = null

    fun now(): OffsetDateTime {
        val nowDateTime = getNtpTimeMillis().toOffsetDateTime()
        Timber.i("Current DateTime: $nowDateTime")
        return nowDateTime
    }

    /**
     * For example, 0L becomes 1970-01-01T00:00Z.
     */
    private fun Long.toOffsetDateTime(): OffsetDateTime {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneOffset.UTC)
    }

    fun startNtpSync(application: Application) {
        // Each call replaces the clock and starts a new background sync.
        clock = AndroidClockFactory.createKronosClock(application).apply { syncInBackground() }
    }

    /**
     * Returns epoch milliseconds, falling back to the device clock whenever the NTP clock yields null.
     */
    fun getNtpTimeMillis(): Long {
        var now = System.currentTimeMillis()
        clock?.getCurrentNtpTimeMs()?.let {
            now = it
            Timber.i("NTP Time Available. $it")
        } ?: run { Timber.i("NTP Time Unavailable. Falling back to system time. ") }
        return now
    }
}
