/*
 * Turns strings and HTML into styled text and opens URLs from a payment fragment. On API 24 and
 * above, htmlToSpanned uses HtmlCompat directly. On older versions it escapes span tags so they
 * survive conversion as literal text. It then finds each one with ColorSpanPattern and replaces it
 * with its inner text, colored and, when styled so, underlined.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.core.text.HtmlCompat
import app.ui.base.BasePaymentFragment

object HtmlSpanUtils {

    fun createBoldSpannable(boldText: String, normalText: String): Spannable {
        val ssb = SpannableStringBuilder()
        val bss = StyleSpan(Typeface.BOLD)
        // ssb.length is read before append runs, so the bold span covers exactly boldText; for
        // example, "Total:" gives a span from 0 to 6.
        ssb.setSpan(bss, ssb.length, ssb.append(boldText).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append(normalText)
        return ssb
    }

    fun openUrl(controller: BasePaymentFragment, url: String, onException: () -> Unit) {
        try {
            val uri = Uri.parse(url)
            controller.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ex: ActivityNotFoundException) {
            onException.invoke()
        }
    }

    fun htmlToSpanned(html: String): Spanned {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
        } else {
            // workaround: we need to escape the tags <span ...> </span>
            // so they stay untouched by the converter
            val spaced = HtmlCompat.fromHtml(html
                .replace("<span ", "&lt;span ", true)
                .replace("</span>", "&lt;/span&gt;", true), 0)

            val spanned = SpannableStringBuilder(spaced)
            val matcher = ColorSpanPattern.getPattern().matcher(spanned)

            while (matcher.find()) {

                // Group 1 is read as a hex color and group 2 as the inner text; for example,
                // "ff0000" parses to 0xFF0000 and becomes the opaque 0xFFFF0000.
                val matchedColorString: Int = Integer.parseInt(matcher.group(1), 16)
                val colorValue: Int = 0x00FFFFFF and matchedColorString or 0xFF000000.toInt() // set alpha to 1
                val endIdx: Int = matcher.start(0) + matcher.group(2).length

                // After the replacement, start(0) still marks where the span began, and endIdx
                // marks the end of the inner text that now sits there.
                spanned.replace(matcher.start(0), matcher.end(0), matcher.group(2))
                spanned.setSpan(ForegroundColorSpan(colorValue), matcher.start(0), endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                if (Regex("text-decoration:\\s*underline").containsMatchIn(matcher.toString())) {
                    spanned.setSpan(UnderlineSpan(), matcher.start(0), endIdx, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }

                // The matcher is reset because its input changed length, then limited to the text
                // after the span just handled.
                matcher.reset(spanned)
                matcher.region(endIdx, spanned.length)    // search rest of string
                if (matcher.hitEnd()) break
            }

            return spanned
        }
    }

}
