/*
 * Provides the extension and top-level helpers behind the session screens: checking and sorting
 * Session lists, binding a history row and the tap event it emits, formatting money, day names and
 * countdowns, looking up connector and localized text, drawing QR bitmaps, and handling the
 * keyboard, transitions and the app bar. The functions share no state, and those that read the
 * clock do it at call time through TimeSource or OffsetDateTime.now(). bindSessionItem is the main
 * path: it fills a HistoryListItemBinding through formatSessionTotal, getStartDayName and
 * formatTimeRelative, then wires the row to emitRowTap. The countdown formatters split one
 * absolute second difference into whole and remainder units and pick a string resource by range.
 */
package app.session.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.jakewharton.rxbinding2.view.clicks
import com.passportparking.mobile.newhaven.R
import com.visa.SensoryBrandingView
import app.ui.binding.HistoryListItemBinding
import disposables.Disposable
import disposables.DisposableBag
import events.EventSubject
import io.parking.core.data.lineitem.LineItem
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.session.Session
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.zone.cpolocation.Connectors
import io.parking.core.data.zone.cpolocation.LanguageAndText
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle
import sessions.SessionListAdapter
import app.support.TimeSource
import app.util.capitalize
import app.util.formatCurrency
import app.util.formatTimeRelative
import app.util.FlagUtils.getLanguageCode
import app.util.LocaleUtils.getLocale

/**
 * A session without an end time counts as still running; otherwise it is ongoing only while
 * endTime is later than TimeSource's current time, so an end equal to now counts as finished.
 */
fun Session.isOngoing(): Boolean {
    return endTime?.let {
        it > TimeSource.instance.now()
    } ?: if (endTime == null) true else false
}

/**
 * Exact, case-sensitive match, so any other value, including a lowercase one, gives false.
 */
fun String.isAvailable(): Boolean = this == "AVAILABLE"

/**
 * Maps a connector standard code to its display string resource; unrecognized codes give an empty
 * string, which joinConnectorNames relies on to skip them.
 */
fun String.getConnectorTypeName(context: Context): String {
    return when (this) {
        "IEC_62196_T1" -> context.getString(R.string.j1772)
        "IEC_62196_T1_COMBO" -> context.getString(R.string.combo_type_1)
        "IEC_62196_T2" -> context.getString(R.string.type_2)
        "IEC_62196_T2_COMBO" -> context.getString(R.string.combo_type_2)
        "IEC_62196_T3C" -> context.getString(R.string.type_3c)
        "IEC_62196_T3A" -> context.getString(R.string.type_3a)
        "DOMESTIC_F" -> context.getString(R.string.domestic_f)
        "CHADEMO" -> context.getString(R.string.chademo)
        "TESLA_S" -> context.getString(R.string.tesla_s)
        "TESLA_R" -> context.getString(R.string.tesla_r)
        "GBT_AC" -> context.getString(R.string.gbt_ac)
        "GBT_DC" -> context.getString(R.string.gbt_dc)
        else -> ""
    }
}

/**
 * Registers a TextWatcher that forwards only onTextChanged; a null CharSequence reaches the
 * callback as the text "null", because toString is called on the nullable value.
 */
fun EditText.addOnTextChanged(onTextChanged: (String, Int, Int, Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(cs.toString(), start, before, count)
        }
    })
}

/**
 * Adds the disposable to the bag only when it is non-null, so callers can pass the result of an
 * optional subscription directly.
 */
infix fun DisposableBag.addIfNotNull(disposable: Disposable?) {
    disposable?.let { add(disposable) }
}

/**
 * Inserts the elements at index 0 in their given order, e.g. [c] prepended with [a, b] becomes [a,
 * b, c].
 */
fun <T> MutableList<T>.prependAll(elements: List<T>) {
    addAll(0, elements)
}

/**
 * Removes every character matched by \s, including tabs and newlines, not only spaces; the regex
 * is compiled again on each call.
 */
fun String.removeWhitespace() = replace("\\s".toRegex(), "")

@SuppressLint("PrivateResource")
internal fun AppBarLayout.setAppBarDraggable(draggable: Boolean) {
    // Replaces the app bar's behavior with a fresh AppBarLayout.Behavior whose drag callback
    // returns the fixed flag, so any earlier behavior and its state are dropped; the cast throws
    // ClassCastException unless the parent is a CoordinatorLayout.
    val layoutParams = this.layoutParams as CoordinatorLayout.LayoutParams
    val behavior = AppBarLayout.Behavior()
    behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return draggable
        }
    })
    layoutParams.setBehavior(behavior)
}

internal fun CollapsingToolbarLayout.setToolbarScrollable(scrollable: Boolean) {
    if (scrollable) {
        val params =
            this.layoutParams as AppBarLayout.LayoutParams
        // Scroll plus exit-until-collapsed lets the toolbar scroll away but stop at its collapsed
        // height; the cast needs an AppBarLayout parent.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
    } else {
        val params =
            this.layoutParams as AppBarLayout.LayoutParams
        // Zero clears all scroll flags, which pins the toolbar in place.
        params.setScrollFlags(0)
    }
}

fun SpannableString.setSpanColor(
    context: Context,
    @ColorRes colorResId: Int
) {
    // Colors the whole string, from 0 to length with no span flags, resolving the color resource
    // through the given context.
    setSpan(
        ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                colorResId
            )
        ), 0, length, 0
    )
}

fun bindSessionItem(
    itemView: HistoryListItemBinding,
    data: Session,
    language: String,
    country: String,
    locationPhrase: String,
    showUnderline: Boolean,
    rowClick: EventSubject<SessionListAdapter.AiEvent>?,
    zoneAddress: Boolean
) {
    // Amount and currency come from the session; language and country only steer the formatting.
    itemView.cost.text = data.formatSessionTotal(language, country)
    itemView.weekDay.text = data.getStartDayName(itemView.root.context)
    // The start time is rendered in the zone's own time zone rather than the device's; ZoneId.of
    // throws for an unknown zone id.
    itemView.startTime.text = formatTimeRelative(data.startTime,
        itemView.root.context,
        ZoneId.of(data.zone.timeZone)
    )
    itemView.monthDayNumber.text = data.startTime.dayOfMonth.toString()
    // Only sessions whose entryexittype is ocpi_ev show the icon; all others hide it.
    itemView.sessionIcon.visibility = if (data.entryexittype == "ocpi_ev") View.VISIBLE else View.GONE
    // With zoneAddress set, space and single zones show the space number and every other zone type
    // shows the street address; without it the row shows the location phrase and the zone number.
    // A null space passes null into the format string.
    if (zoneAddress) {
        itemView.zoneNumber.text = if (data.zone.type == "space" || data.zone.type == "single") {
            itemView.root.context.getString(R.string.space_number, data.space?.number)
        } else {
            data.zone.location.address
        }
    } else {
        itemView.zoneNumber.text = itemView.root.context.getString(
            R.string.location_type_zone_number,
            locationPhrase,
            data.zone.number
        )
    }
    // Only ever hides the underline; when showUnderline is true, the current visibility is left as
    // it is.
    if (!showUnderline) {
        itemView.underline.visibility = View.GONE
    }
    // Without a subject the row gets no click listener at all.
    if (rowClick != null) {
        itemView.rowContainer.setOnClickListener {
            emitRowTap(data, rowClick, it)
        }
    }
}

/**
 * Emits a ROW_TAP event carrying the session id, the platform session id and whether entryexittype
 * is qrgated or ocpi_ev; the clicked view is not used.
 */
private fun emitRowTap(data: Session,
                       rowClick: EventSubject<SessionListAdapter.AiEvent>, v: View) {
    val isQr = data.entryexittype == "qrgated" || data.entryexittype == "ocpi_ev"

    rowClick.onNext(
        SessionListAdapter.AiEvent(
            SessionListAdapter.AiEventType.ROW_TAP,
            Triple(
                data.id,
                data.platformSessionId,
                isQr
            )
        )
    )
}

/**
 * Builds two groups: sessions ending in the future, soonest first, followed by sessions already
 * ended, most recent first. Sessions with no endTime are in neither group and so are left out, and
 * an end exactly at now falls into the ended group. For end times now+10 min, now+2 min, now-1 h
 * and now-5 min the result order is +2 min, +10 min, -5 min, -1 h. Each comparator converts the
 * seconds difference to Int.
 */
fun List<Session>.sortSessionsByEndTime(): List<Session> {
    val ongoingSessions = this.filter { it.endTime != null }.filter {
        it.endTime!!.toEpochSecond() - OffsetDateTime.now().toEpochSecond() > 0
    }.sortedWith { s1, s2 ->
        (s1.endTime!!.toEpochSecond() - s2.endTime!!.toEpochSecond()).toInt()
    }

    val endedSesssions = this.filter { it.endTime != null }.filter {
        it.endTime!!.toEpochSecond() - OffsetDateTime.now().toEpochSecond() <= 0
    }.sortedWith { s1, s2 ->
        (s2.endTime!!.toEpochSecond() - s1.endTime!!.toEpochSecond()).toInt()
    }

    return ongoingSessions + endedSesssions
}

/**
 * Lets the first click through and drops later ones until intervalMs has elapsed, so a quick
 * double tap yields one event.
 */
@Suppress("MemberVisibilityCanPrivate")
fun View.throttledClicks(intervalMs: Long = 1000): Observable<Unit> {
    return clicks().throttleFirst(
        intervalMs,
        TimeUnit.MILLISECONDS
    )
}

/**
 * Maps both the empty text and the literal text "null" to null, so either reads back as absent.
 */
fun Editable.toStringOrNull(): String? {
    return this.toString().let {
        when (it) {
            "" -> null
            "null" -> null
            else -> it
        }
    }
}

/**
 * Does nothing when activity is null. Without a transition resource id the scene is entered
 * directly with no animation; with one, the transition is inflated, given the optional listener
 * and run through TransitionManager.go.
 */
fun Scene.navigateTo(
    activity: Activity?,
    dest: Int?,
    callback: Transition.TransitionListener? = null
) {
    activity?.let {
        if (dest == null) {
            this.enter()
        } else {
            val navOptions = TransitionInflater.from(activity).inflateTransition(dest)
            callback?.let {
                navOptions.addListener(callback)
            }

            TransitionManager.go(
                this,
                navOptions
            )
        }
    }
}

/**
 * Looks up the platform status_bar_height dimension by name; when it is absent the identifier is 0
 * and the top padding becomes 0. Only the top padding changes, while left, right and bottom keep
 * their values.
 */
fun View.applyStatusBarPadding() {
    val statusBarHeightId =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (statusBarHeightId > 0) {
        resources.getDimensionPixelSize(statusBarHeightId)
    } else 0
    setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
}

/**
 * Assigning layoutParams again after editing the height is what makes the view apply the new
 * height; the current params must be non-null.
 */
fun View.setMatchParentHeight(matchParent: Boolean) {
    val params = layoutParams
    if (matchParent) {
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = params
    } else {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams = params
    }
}

/**
 * Builds a readable dump with one key and value per line inside braces; an empty bundle gives the
 * message followed by an empty brace pair.
 */
fun dumpBundle(message: String, bundle: Bundle): String {
    var sB: String = "$message: \n{"
    for (key in bundle.keySet()) sB += "\n$key: ${bundle[key]} "
    sB += "\n}"
    return sB
}

/**
 * Maps a line item type to its localized fee label; any other type falls back to the generic
 * fee_other label.
 */
fun LineItem.getFeeTypeName(context: Context): String {
    return when (type) {
        "convenience" -> context.getString(R.string.fee_convenience)
        "validation" -> context.getString(R.string.fee_validation)
        "fee" -> context.getString(R.string.fee_parking)
        "sms" -> context.getString(R.string.fee_sms)
        "tax" -> context.getString(R.string.fee_tax)
        "surcharge" -> context.getString(R.string.fee_surcharge)
        "original" -> context.getString(R.string.fee_original)
        else -> context.getString(R.string.fee_other)
    }
}

/**
 * Requests focus first, then shows the keyboard right away when the window already has focus, or
 * else after the window next gains focus.
 */
fun View.focusAndShowKeyboard() {
    requestFocus()
    if (hasWindowFocus()) {
        // No need to wait for the window to get focus.
        showKeyboardIfFocused()
    } else {
        // We need to wait until the window gets focus.
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    this@focusAndShowKeyboard.showKeyboardIfFocused()

                    // The listener removes itself after the first focus gain, so later focus
                    // changes do not show the keyboard again.
                    this@focusAndShowKeyboard.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

/**
 * Posting defers showSoftInput until pending UI-thread work has run; if the view is not focused,
 * nothing is shown.
 */
private fun View.showKeyboardIfFocused() {
    if (this.isFocused) {
        this.post {
            showSoftKeyboard(this)
        }
    }
}

/**
 * SHOW_IMPLICIT asks for the keyboard as a non-explicit request, so the system may hide it again
 * on its own.
 */
private fun showSoftKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Encodes the string as a square QR bitmap sized to the origin view's width minus a 128 dp margin,
 * converted with the system display density. With density 2 and a view 1000 px wide, the margin is
 * 256 px and the bitmap 744 by 744. Returns null when the view is null or narrower than the
 * margin.
 */
fun String.generateQrCode(originView: View?): Bitmap? {
    val qrMargin = (128 * Resources.getSystem().displayMetrics.density).toInt()
    val qrSize = (originView?.width ?: 0) - qrMargin
    if (qrSize < 0) return null
    val hintsMap: HashMap<EncodeHintType, Any> = HashMap()
    // Uses a quiet zone of one module around the code instead of the encoder's default.
    hintsMap[EncodeHintType.MARGIN] = 1
    val matrix: BitMatrix =
        QRCodeWriter().encode(
            this,
            BarcodeFormat.QR_CODE,
            qrSize,
            qrSize,
            hintsMap
        )
    // Only black and white are written, so RGB_565 is enough; each pixel is copied one by one from
    // the bit matrix.
    val bitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565)
    for (x in 0 until qrSize) {
        for (y in 0 until qrSize) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }
    return bitmap
}


/**
 * Below API 24 the theme-less getColor is called; from 24 on, the overload with a null theme is
 * used.
 */
fun Resources.getColorCompat(id: Int): Int {
    return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        getColor(id)
    } else {
        getColor(id, null)
    }
}

fun Session.formatSessionTotal(language: String, country: String): String {
    return formatCurrency(total, currency, language, country)
}

/**
 * A missing fee object, a missing amount or an unparseable amount becomes 0.0, and a missing
 * currency code is passed on as an empty name.
 */
fun OpenSessionDetails.formatOpenSessionTotal(language: String, country: String): String {
    val totalFee = totalFees?.amount?.toFloatOrNull() ?: 0.0f
    val currencyName = totalFees?.currencyCode ?: ""

    return formatCurrency(totalFee, currencyName, language, country)
}

/**
 * Formats the absolute distance between this time and to as compact text, ignoring which one is
 * earlier. The second difference is split into whole minutes, hours and days and into remainders
 * within each unit, and the first branch whose range fits wins. For 3725 s that is 62 whole
 * minutes, 1 hour, and remainders of 2 minutes and 5 seconds, giving the hours-and-minutes text.
 * 125 s gives minutes and seconds, 45 s seconds only, and from 86400 s on the month and day of to.
 */
fun OffsetDateTime.formatTimeLeftShort(context: Context, to: OffsetDateTime): String {
    val resources = context.resources
    val diffInSec = abs(to.toEpochSecond() - toEpochSecond())
    val SEC_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1)
    val MINUTE_PER_HOUR = TimeUnit.HOURS.toMinutes(1)
    val HOUR_PER_DAY = TimeUnit.DAYS.toHours(1)
    val diffInMinsWhole = diffInSec / SEC_PER_MINUTE
    val diffInHoursWhole = diffInMinsWhole / MINUTE_PER_HOUR
    val diffInDaysWhole = diffInHoursWhole / HOUR_PER_DAY
    // SEC_PER_MINUTE is 60, the same as minutes per hour, so this is the minutes within the hour.
    val diffInMinsRemainder = diffInMinsWhole % SEC_PER_MINUTE
    val diffInHoursRemainder = diffInHoursWhole % HOUR_PER_DAY
    val diffInSecRemainder = diffInSec % SEC_PER_MINUTE
    // Plural forms are picked from the remainder counts, the same numbers that are passed into the
    // format strings.
    val hourPlural = resources.getQuantityString(R.plurals.hrStrShort, diffInHoursRemainder.toInt())
    val minutePlural = resources.getQuantityString(R.plurals.minuteStrShort, diffInMinsRemainder.toInt())
    val secPlural = resources.getQuantityString(R.plurals.secStrShort, diffInSecRemainder.toInt())

    // Reads the short month name of to in the locale from getLocale, capitalizes it, and adds the
    // day of month.
    fun getDateAbbr(): String {
        val dow = to.month.getDisplayName(
            TextStyle.SHORT,
            getLocale(context)
        )
        val day = to.dayOfMonth
        return resources.getString(R.string.time_left_month_day_short, dow.capitalize(), day)
    }
    return when {
        diffInDaysWhole > 0L -> {
            getDateAbbr()
        }
        // Days are 0 at this point, so whole hours are below 24 and this range means at least one
        // full hour.
        diffInHoursRemainder in 1L..23L -> {
            resources.getString(R.string.time_left_hrs_mins_short, diffInHoursRemainder, hourPlural, diffInMinsRemainder, minutePlural)
        }
        // From 10 minutes up only minutes are shown; under 10 minutes the seconds are added.
        diffInMinsRemainder in 10L..59L -> {
            resources.getString(R.string.time_left_mins_short, diffInMinsRemainder, minutePlural)
        }
        diffInMinsRemainder in 1L..9L -> {
            resources.getString(R.string.time_left_mins_secs_short, diffInMinsRemainder, minutePlural, diffInSecRemainder, secPlural)
        }
        else -> {
            resources.getString(R.string.time_left_secs_short, diffInSecRemainder, secPlural)
        }
    }
}

/**
 * Uses the same arithmetic and branch order as formatTimeLeftShort, but with the long plural and
 * string resources.
 */
fun OffsetDateTime.formatTimeLeft(context: Context, to: OffsetDateTime): String {
    val resources = context.resources
    val diffInSec = abs(to.toEpochSecond() - toEpochSecond())
    val SEC_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1)
    val MINUTE_PER_HOUR = TimeUnit.HOURS.toMinutes(1)
    val HOUR_PER_DAY = TimeUnit.DAYS.toHours(1)
    val diffInMinsWhole = diffInSec / SEC_PER_MINUTE
    val diffInHoursWhole = diffInMinsWhole / MINUTE_PER_HOUR
    val diffInDaysWhole = diffInHoursWhole / HOUR_PER_DAY
    val diffInMinsRemainder = diffInMinsWhole % SEC_PER_MINUTE
    val diffInHoursRemainder = diffInHoursWhole % HOUR_PER_DAY
    val diffInSecRemainder = diffInSec % SEC_PER_MINUTE
    val hourPlural = resources.getQuantityString(R.plurals.hrStr, diffInHoursRemainder.toInt())
    val minutePlural = resources.getQuantityString(R.plurals.minuteStr, diffInMinsRemainder.toInt())
    val secPlural = resources.getQuantityString(R.plurals.secStr, diffInSecRemainder.toInt())

    fun getDateAbbr(): String {
        val dow = to.month.getDisplayName(
            TextStyle.SHORT,
            getLocale(context)
        )
        val day = to.dayOfMonth
        return resources.getString(R.string.time_left_month_day, dow.capitalize(), day)
    }
    return when {
        diffInDaysWhole > 0L -> {
            getDateAbbr()
        }
        diffInHoursRemainder in 1L..23L -> {
            resources.getString(R.string.time_left_hrs_mins, diffInHoursRemainder, hourPlural, diffInMinsRemainder, minutePlural)
        }
        diffInMinsRemainder in 10L..59L -> {
            resources.getString(R.string.time_left_mins, diffInMinsRemainder, minutePlural)
        }
        diffInMinsRemainder in 1L..9L -> {
            resources.getString(R.string.time_left_mins_secs, diffInMinsRemainder, minutePlural, diffInSecRemainder, secPlural)
        }
        else -> {
            resources.getString(R.string.time_left_secs, diffInSecRemainder, secPlural)
        }
    }
}

/**
 * Splits the absolute difference into hour, minute and second strings for a clock-style display.
 * Hours are not wrapped into days, so 90061 s gives 25 hours, 1 minute and 1 second, with the last
 * two passed through valueWithZero.
 */
fun OffsetDateTime.formatElapsedParts(context: Context, from: OffsetDateTime): Triple<String, String, String> {
    val resources = context.resources
    val diffInSec = abs(toEpochSecond() - from.toEpochSecond())

    val SEC_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1)
    val MINUTE_PER_HOUR = TimeUnit.HOURS.toMinutes(1)

    val diffInMinsWhole = diffInSec / SEC_PER_MINUTE
    val diffInHoursWhole = diffInMinsWhole / MINUTE_PER_HOUR

    val diffInMinsRemainder = diffInMinsWhole % SEC_PER_MINUTE
    val diffInSecRemainder = diffInSec % SEC_PER_MINUTE

    // Values under 10 go through the valueWithZero resource and larger values are plain digits, so
    // hours can have any width.
    val formatHours = if (diffInHoursWhole < 10) {
        resources.getString(R.string.valueWithZero, diffInHoursWhole.toString())
    } else {
        diffInHoursWhole.toString()
    }

    val formatMinutes = if (diffInMinsRemainder < 10) {
        resources.getString(R.string.valueWithZero, diffInMinsRemainder.toString())
    } else {
        diffInMinsRemainder.toString()
    }

    val formatSeconds = if (diffInSecRemainder < 10) {
        resources.getString(R.string.valueWithZero, diffInSecRemainder.toString())
    } else {
        diffInSecRemainder.toString()
    }

    return Triple(formatHours, formatMinutes, formatSeconds)
}

/**
 * Null standards are filtered out, and unknown codes come back empty and add nothing. Each known
 * name adds a trailing comma and space, and dropLast(2) removes the last pair after the loop. An
 * empty or all-unknown list yields an empty string.
 */
fun List<Connectors>.joinConnectorNames(context: Context): String {
    var connectorTypes = ""
    this.map {
        it.standard
    }.filterNotNull().forEach {
        val typeName = it.getConnectorTypeName(context)
        val token = if (typeName.isNotEmpty()) "$typeName, " else typeName
        connectorTypes += token
    }

    return connectorTypes.dropLast(2)
}

/**
 * Returns the text of the first entry whose language is either the app language or English, so
 * list order decides the winner when both are present. A null list, no match or a null text gives
 * an empty string.
 */
fun getLocalizedText(languageAndTextList: ArrayList<LanguageAndText>?, context: Context): String {
    val curLang = getLanguageCode(context)
    languageAndTextList?.let {
        it.firstOrNull { langObj -> langObj.language == curLang ||
                langObj.language == Locale.ENGLISH.language }?.let {
          return it.text ?: ""
        }
    }

    return ""
}

/**
 * Gives the short weekday name in the app locale, uppercased with the device's default locale.
 */
fun Session.getStartDayName(context: Context): String {
    return startTime.dayOfWeek.getDisplayName(
        TextStyle.SHORT,
        getLocale(context)
    ).uppercase(Locale.getDefault())
}

/**
 * Same lookup as getStartDayName, applied to open session details.
 */
fun OpenSessionDetails.getOpenSessionStartDayName(context: Context): String {
    return startTime.dayOfWeek.getDisplayName(
        TextStyle.SHORT,
        getLocale(context)
    ).uppercase(Locale.getDefault())
}

/**
 * Plays the branding animation only for a card of type visa with a non-null activity; in every
 * other case, including a null card, the callback runs at once. Either way the callback is invoked
 * once.
 */
fun SensoryBrandingView.playVisaBranding(activity: Activity?, paymentCard: Card?,
                                        callback: (() -> Unit)) {
    paymentCard?.run {
        if (type == "visa" && activity != null) {
            val window = activity.window
            val decor = window.decorView
            // Saved here so the original color can be put back when the animation ends.
            val statusBarColor = window.statusBarColor

            // On API 23 and up, the light status bar flag is cleared and the bar is tinted with
            // backdropColor while the animation plays.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                val flags = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                decor.systemUiVisibility = flags
                window.statusBarColor = backdropColor
            }

            setVisibility(View.VISIBLE)
            setSoundEnabled(true)

            // On completion, whether or not an error is reported, the view is hidden, the saved
            // color restored, the light status bar flag set again and the callback invoked.
            animate { error: Error? ->
                visibility = View.INVISIBLE
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    window.statusBarColor = statusBarColor
                    val flags = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    decor.systemUiVisibility = flags
                }
                callback.invoke()
            }

            // Returns early so the fallback callback below does not run a second time.
            return
        }
    }

    callback.invoke()
}

/**
 * Asks the given context's input method service to hide the keyboard for this view's window token.
 */
fun View.hideKeyboard(context: Context) {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}
