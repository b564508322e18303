/*
 * Pins the US-English strings built by the duration and amount formatters, including their spacing
 * and units, so any change to their output shows up here.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class DurationAndAmountFormatTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun durationsSplitIntoDaysHoursAndMinutes() {
        assertEquals("", formatDayHourMinute(0, context))
        assertEquals("59 mins", formatDayHourMinute(59, context))
        assertEquals("1 hr 1 min", formatDayHourMinute(61, context))
        // 1500 minutes is 1440 for one day plus 60 for one hour; the zero-minute part is left out
        // but the space before it remains.
        assertEquals("1 day 1 hr ", formatDayHourMinute(1500, context))
        // 2881 is 2 × 1440 + 1, so there is no hour part and the day is plural.
        assertEquals("2 days 1 min", formatDayHourMinute(2881, context))

        assertEquals("0 minutes", formatDuration(0))
        // The form without a context keeps plural units even for a count of 1.
        assertEquals("1 hours", formatDuration(60))
        assertEquals("1 hours 30 minutes", formatDuration(90))
        assertEquals("Park for 45 min", formatDuration(45, context, verbose = false))
        // The non-verbose form shows the minutes even when they are 0: 120 gives 2 hr 0 min.
        assertEquals("Park for 2 hr 0 min", formatDuration(120, context, verbose = false))
    }

    @Test
    fun amountsUseTheGivenCurrencyInTheUserLocale() {
        // The symbol comes from the currency code, while grouping and decimals follow the en-US
        // qualifier.
        assertEquals("$1,234.50", formatAmount(1234.5f, "USD", context))
        assertEquals("€0.05", formatAmount(0.05f, "EUR", context))
        // No rounding is configured, so the rounded form keeps every cent.
        assertEquals("$1.23", formatRoundedAmount(1.23f, "USD", context))
    }
}
