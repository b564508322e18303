package app.support

import android.app.Application
import ci.f_2
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import xj.a_2

@Suppress("MemberVisibilityCanBePrivate")
object TimeSource {

    /**
     * The result is always at UTC offset, whatever the device time zone, and every call is logged.
     */
    fun now(): OffsetDateTime {
        val nowDateTime = getNtpTimeMillis().toOffsetDateTime()
        a_2.h("Current DateTime: $nowDateTime")
        return nowDateTime
    }

    private fun Long.toOffsetDateTime(): OffsetDateTime {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneOffset.UTC)
    }

    fun startNtpSync(application: Application) {
        f_2.d.b(application)
    }

    /**
     * Returns epoch milliseconds, falling back to the device clock whenever f_2.d.c() yields null.
     */
    fun getNtpTimeMillis(): Long {
        var now = System.currentTimeMillis()
        f_2.d.c()?.let {
            now = it
            a_2.h("NTP Time Available. $it")
        } ?: run { a_2.h("NTP Time Unavailable. Falling back to system time. ") }
        return now
    }
}
