/*
 * These tests pin how cardTypeFromNumber maps number prefixes to CardBrandInfo, and how
 * CreditCardEditText uses that brand as text is set. In the second test, the real widget is built
 * under Robolectric on the app context with AppTheme. The gapsAfter helper then reads where
 * FixedWidthSpan marks sit in its text, so a brand's digit grouping shows up as a list of indices.
 */
package app.payments

import android.text.Spanned
import android.view.ContextThemeWrapper
import app.dateinput.FixedWidthSpan
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.widgets.payment.CreditCardEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardBrandRulesTest {

    @Test
    fun brandFollowsTheNumberPrefix() {
        // The pairs sit on both sides of each range edge: Mastercard's 2-series runs from 2221 to
        // 2720, so 2220 and 2721 give OTHER. Discover covers 644 but not 643, and JCB covers 3528
        // but not 3527. Six digits such as "341111" already fix a brand, while an empty string
        // gives OTHER.
        mapOf(
            "4111111111111111" to CardBrandInfo.VISA,
            "5105105105105100" to CardBrandInfo.MASTERCARD,
            "2221000000000009" to CardBrandInfo.MASTERCARD,
            "2720990000000000" to CardBrandInfo.MASTERCARD,
            "2220990000000000" to CardBrandInfo.OTHER,
            "2721000000000000" to CardBrandInfo.OTHER,
            "378282246310005" to CardBrandInfo.AMEX,
            "341111" to CardBrandInfo.AMEX,
            "6011111111111117" to CardBrandInfo.DISCOVER,
            "644123" to CardBrandInfo.DISCOVER,
            "643123" to CardBrandInfo.OTHER,
            "3528000000000000" to CardBrandInfo.JCB,
            "3527000000000000" to CardBrandInfo.OTHER,
            "6212345678901232" to CardBrandInfo.UNIONPAY,
            "9999" to CardBrandInfo.OTHER,
            "" to CardBrandInfo.OTHER
        ).forEach { (number, brand) -> assertEquals(number, brand, number.cardTypeFromNumber()) }
    }

    @Test
    fun typedNumberGetsBrandAndGroupGaps() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val field = CreditCardEditText(context, Robolectric.buildAttributeSet().build())

        field.setText("4111111111111111")
        assertEquals(CardBrandInfo.VISA, field.cardType)
        // For 16-digit Visa, a span starts on the last digit of each group of four: indices 3, 7
        // and 11, for 4-4-4-4.
        assertEquals(listOf(3, 7, 11), gapsAfter(field))

        // Gaps are replaced, not stacked, when the brand and its pattern change.
        field.setText("378282246310005")
        assertEquals(CardBrandInfo.AMEX, field.cardType)
        // Amex groups as 4-6-5, so its spans fall on indices 3 and 9.
        assertEquals(listOf(3, 9), gapsAfter(field))

        field.setText("9999999")
        assertEquals(CardBrandInfo.OTHER, field.cardType)
        assertEquals(emptyList<Int>(), gapsAfter(field))
    }

    /**
     * Returns the start index of every FixedWidthSpan in the field's text, sorted ascending, with
     * no regard to the order in which the spans were added.
     */
    private fun gapsAfter(field: CreditCardEditText): List<Int> {
        val text = field.text!!
        return text.getSpans(0, text.length, FixedWidthSpan::class.java)
            .map { (text as Spanned).getSpanStart(it) }.sorted()
    }
}
