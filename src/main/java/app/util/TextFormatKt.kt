/*
 * Stateless helpers that turn money, durations, distances, times and matched substrings into
 * display strings or styled spans. Money first goes through roundToCashIncrement, using
 * ResourceConfig rounding, then through currencyFormat with the locale from FlagUtils. Time
 * helpers shift each instant into the given zone and choose a 12- or 24-hour pattern from the
 * device setting. The park label builders wrap formatTimeRelative output in bold spans. The
 * distance and scaled-product formatters rely on roundToDecimals and stripTrailingZeros at the end
 * of the file.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.format.DateFormat
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import app.config.ResourceConfig
import app.config.RoundingType
import com.passportparking.mobile.newhaven.R
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.roundToInt
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/* Rounds the amount to the nearest configuration value */

fun roundToCashIncrement(amount: Float, context: Context): Float {
    // Rounding settings are read again from ResourceConfig on every call, so config changes apply
    // without restarting.
    val config = ResourceConfig(context)
    val nearest = config.moneyRoundingNearestValue
    val roundingType = config.moneyRoundingType
    // With nearest 0.25 and amount 1.1, the quotient is 4.4: DOWN gives 4 and returns 1.0, UP
    // gives 5 and returns 1.25, and NORMAL gives 4 and returns 1.0. Any other rounding type
    // returns the amount unchanged.
    val roundedAmount = when (roundingType) {
        RoundingType.DOWN -> floor(amount / nearest)
        RoundingType.UP -> ceil(amount / nearest)
        RoundingType.NORMAL -> (amount / nearest).roundToInt().toFloat()
        else -> return amount
    }
    return roundedAmount * nearest
}

/**
 * Compares the zone's UTC offset with the device default at that exact instant, so DST is handled.
 * formatDateTime uses the result to decide whether to show a zone name.
 */
fun hasDifferentOffset(zoneId: ZoneId, date: OffsetDateTime): Boolean {
    val instant = date.toInstant()
    val zoneOffsetExplicit = zoneId.rules.getOffset(instant)
    val zoneOffsetSystem = ZoneId.systemDefault().rules.getOffset(instant)
    return zoneOffsetExplicit != zoneOffsetSystem
}

/* Capitalizes the first letter the String */

fun String.capitalize(locale: Locale = Locale.getDefault()): String {
    return if (this.isNotEmpty()) {
        val lowerLetter = this[0]
        // Only the first character changes, using titlecase rather than uppercase; "hELLO" becomes
        // "HELLO".
        val firstLetter = if (lowerLetter.isLowerCase()) lowerLetter.titlecase(locale) else lowerLetter.toString()
        firstLetter + this.substring(1)
    } else {
        this
    }
}

fun currencyFormat(currencyCode: String, language: String, country: String = "", variant: String = ""): NumberFormat {
    // The Locale controls symbol placement and separators, and the currency sets the symbol.
    // Currency.getInstance throws IllegalArgumentException for an unknown ISO code.
    val numberFormat = NumberFormat.getCurrencyInstance(Locale(language, country, variant))
    numberFormat.currency = Currency.getInstance(currencyCode)
    return numberFormat
}

/* Capitalizes the first letter of the String */

fun String.capitalizeFirst(): String {
    return if (this.isNotEmpty()) {
        val firstLetter = this[0]
        val capitalizedFirstLetter = if (firstLetter.isLowerCase()) firstLetter.uppercase(Locale.getDefault()) else firstLetter.toString()
        capitalizedFirstLetter + this.substring(1)
    } else {
        this
    }
}

fun Iterable<String>.filterNotBlank(): List<String> {
    return this.filter { !it.isBlank() }
}

fun formatRoundedAmount(amount: Float, currency: String, context: Context): String {
    val roundedAmount = roundToCashIncrement(amount, context)
    val numberFormat = currencyFormat(currency, FlagUtils.getLanguageCode(context), FlagUtils.getCountry2(context))
    return numberFormat.format(roundedAmount)
}

fun formatCurrency(amount: Float, currency: String, language: String, country: String): String {
    val numberFormat = currencyFormat(currency, language, country)
    return numberFormat.format(amount)
}

fun formatDayHourMinute(minutes: Long, context: Context): String {
    // For 1505 minutes, days is 1, hours is (1505 % 1440) / 60 = 1, and remainingMinutes is 5.
    // Zero units are left out, so 0 minutes yields an empty string.
    val days = minutes / 1440
    val hours = (minutes % 1440) / 60
    val remainingMinutes = minutes - (days * 1440) - (hours * 60)

    val daysLabel = if (days > 0) "$days " + context.resources.getQuantityText(R.plurals.dayStrShort, days.toInt()) + " " else ""
    val hoursLabel = if (hours > 0) "$hours " + context.resources.getQuantityText(R.plurals.hrStrShort, hours.toInt()) + " " else ""
    val minutesLabel = if (remainingMinutes > 0) "$remainingMinutes " + context.resources.getQuantityText(R.plurals.minuteStrShort, remainingMinutes.toInt()) else ""

    return "$daysLabel$hoursLabel$minutesLabel"
}

fun formatDateTime(date: OffsetDateTime, context: Context, zoneId: ZoneId): String {
    val zonedDate = date.atZoneSameInstant(zoneId)
    var pattern = if (DateFormat.is24HourFormat(context)) "EEE, MMM d, HH:mm" else "EEE, MMM d, h:mm a"
    // The zone name "(z)" is appended only when the target zone's offset differs from the
    // device's, so users in the same zone never see it.
    val formatter = if (hasDifferentOffset(zoneId, date)) DateTimeFormatter.ofPattern("$pattern (z)") else DateTimeFormatter.ofPattern(pattern)
    return zonedDate.format(formatter)
}

fun formatTimeRelative(date: OffsetDateTime, context: Context, zoneId: ZoneId): String {
    val formatter = if (DateFormat.is24HourFormat(context)) DateTimeFormatter.ofPattern("HH:mm") else DateTimeFormatter.ofPattern("h:mm a")
    val zonedDate = date.atZoneSameInstant(zoneId)
    var result = zonedDate.format(formatter)
    //TODO  allow for change of language
    if (zonedDate.toLocalDate() != ZonedDateTime.now(zoneId).toLocalDate()) {
        result += " on " + zonedDate.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
    }
    return result
}

fun buildParkDurationLabel(context: Context, minutes: Long, startTime: OffsetDateTime, timeZone: String): Pair<String, SpannableString> {
    val parkDuration = formatDuration(minutes)
    val parkEndTime = formatTimeRelative(startTime.plusMinutes(minutes), context, ZoneId.of(timeZone))
    val boldEndTime = SpannableString(parkEndTime)
    // Relies on the "on" separator from formatTimeRelative. The value onIndex + 2 skips its two
    // letters, so only the time and the date are bolded.
    val onIndex = boldEndTime.indexOf("on")
    if (onIndex == -1) {
        boldEndTime.setSpan(StyleSpan(Typeface.BOLD), 0, boldEndTime.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        // Bold the time and the date, leaving the "on" separator regular
        boldEndTime.setSpan(StyleSpan(Typeface.BOLD), 0, onIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        boldEndTime.setSpan(StyleSpan(Typeface.BOLD), onIndex + 2, boldEndTime.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // formatDuration runs in verbose mode here, so 95 minutes becomes "1 hours 35 minutes" before
    // it is inserted into park_duration_for.
    return Pair(context.getString(R.string.park_duration_for, parkDuration), boldEndTime)
}

fun formatAmount(amount: Float, currency: String, context: Context): String {
    val numberFormat = currencyFormat(currency, FlagUtils.getLanguageCode(context), FlagUtils.getCountry2(context))
    return numberFormat.format(amount)
}

/*
Returns a text label for a duration given in minutes.

In verbose form the duration is long-form: if the minute value is zero we just display the number of
hours, and if there are zero hours we just display the number of minutes.

Otherwise the short form (eg. `1 hr 35 min`) is wrapped in the park duration string, which needs a context.
 */

fun formatDuration(minutes: Long, context: Context? = null, verbose: Boolean = true): String {
    // For 95 minutes, hours is 1 and remainingMinutes is 35. Verbose mode gives "1 hours 35
    // minutes", 60 gives "1 hours" and 0 gives "0 minutes". Non-verbose mode needs a non-null
    // context, or !! throws NullPointerException.
    val hours = (minutes / 60)
    val remainingMinutes = (minutes % 60)
    if (verbose) {
        return when {
            hours == 0L -> "$remainingMinutes minutes"
            remainingMinutes == 0L -> "$hours hours"
            else -> "$hours hours $remainingMinutes minutes"
        }
    } else {

        var duration = if (hours > 0) "$hours hr $remainingMinutes min" else "$remainingMinutes min"
        return context!!.resources.getString(R.string.park_duration_for, duration)

    }
}

fun formatDistanceImperial(meters: Float): String {
    val feet = meters * 3.281
    // The whole-mile check uses truncated feet. 1609.344 m gives about 5280.26 ft, which truncates
    // to 5280 and returns "1 mi". 100 m gives 328.1 ft, or about 0.062 miles, which is under 0.1
    // and returns "328 ft".
    if (feet.toInt() % 5280 == 0) {
        return "${(feet / 5280).toInt()} mi"
    } else {
        val exactMiles = feet / 5280
        val miles = exactMiles.roundToDecimals(1)
        return if (exactMiles < 0.1) "${feet.roundToInt()} ft" else "$miles mi"
    }
}

fun formatScaledProduct(num: Int?, price: Int?): String {
    // Null inputs count as 0, and the product is divided by 1000. With 3 and 1500 the result is
    // "4.5", and with 2 and 500 the text "1.0" is stripped to "1".
    return (((num ?: 0) * (price ?: 0)) / 1000.toDouble()).toString().stripTrailingZeros()
}

fun formatDistanceMetric(meters: Float): String {
    // Whole kilometres print the Float quotient, so 2000 m gives "2.0 km". 1340 m rounds to "1.3
    // km", and 80 m is under 0.1 km, so it gives "80 m".
    if (meters.toInt() % 1000 == 0) {
        return "${meters / 1000} km"
    } else {
        val exactKilometers = (meters / 1000).toDouble()
        val kilometers = exactKilometers.roundToDecimals(1)
        return if (exactKilometers < 0.1) "${meters.roundToInt()} m" else "$kilometers km"
    }
}

fun toBoldEndTime(context: Context, minutes: Long, startTime: OffsetDateTime, timeZone: String): SpannableString {
    val parkEndTime = formatTimeRelative(startTime.plusMinutes(minutes), context, ZoneId.of(timeZone))
    val spannableString = SpannableString(parkEndTime)
    // Bolds the whole end time, "on" separator included, unlike buildParkDurationLabel.
    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannableString
}

fun highlightMatch(source: String, matched: String): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(source)
    if (!matched.isBlank()) {
        // Only the first case-insensitive match is bolded. When there is no match, indexOf returns
        // -1 and the range check below skips the span.
        val matchIndex = source.indexOf(matched, ignoreCase = true)
        val matchLastIndex = matchIndex + matched.length
        if (matchIndex in 0 until matchLastIndex) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            spannable.setSpan(boldSpan, matchIndex, matchLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}

fun CharSequence?.isValidEmail(): Boolean {
    // matches() needs the whole sequence to be an email address, not just part of it.
    return if (this == null) false else Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isNumeric(): Boolean {
    // Accepts an optional leading minus, digits and an optional fraction. "1.", ".5" and "+1" are
    // rejected.
    return this.matches(Regex("-?\\d+(\\.\\d+)?"))
}

fun isAlphanumeric(code: String): Boolean {
    // Underscores count as allowed characters along with ASCII letters and digits.
    val regex = Regex("^[a-zA-Z0-9_]+$")
    return code.isNotEmpty() && regex.matches(code)
}

fun linkifyMatch(source: String, matched: String, callback: () -> Unit): SpannableString {
    val spannable = SpannableString(source)
    if (!matched.isBlank()) {
        val clickSpan = object: ClickableSpan() {
            override fun onClick(view: View) {
               callback.invoke()
            }
            // The link keeps the color that super applies, but the underline is removed.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // Only the first case-insensitive occurrence becomes clickable. Blank or missing matches
        // return the text with no span.
        val matchIndex = source.indexOf(matched, ignoreCase = true)
        val matchLastIndex = matchIndex + matched.length
        if (matchIndex in 0 until matchLastIndex) {
            spannable.setSpan(clickSpan, matchIndex, matchLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}


fun String.stripTrailingZeros(): String {
    // Text without a dot is returned unchanged, so the zeros in "100" are kept. "4.500" becomes
    // "4.5", and "3.0" loses its zero and then its dot, giving "3".
    if (!this.contains('.')) {
        return this
    }
    var nonZeroIndex = -1
    for (ix in lastIndex downTo 0) {
        if (this[ix] != '0') {
            nonZeroIndex = ix + 1
            break
        }
    }
    val noTrailingZeros = if (nonZeroIndex > 0) substring(0, nonZeroIndex) else ""
    var nonDotIndex = -1
    for (ix in noTrailingZeros.lastIndex downTo 0) {
        if (noTrailingZeros[ix] != '.') {
            nonDotIndex = ix + 1
            break
        }
    }
    return if (nonDotIndex > 0) noTrailingZeros.substring(0, nonDotIndex) else ""
}

fun Double.roundToDecimals(decimals: Int): Double {
    var multiplier = 1.0
    // The multiplier is 10 raised to decimals, so zero or negative decimals round to a whole
    // number. kotlin.math.round rounds halves to even. With 1.34 and 1 decimal, 13.4 rounds to 13,
    // giving 1.3.
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}
