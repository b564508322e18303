/*
 * Keeps a CreditCardEditText's detected card brand in step with its digits and spaces the digit
 * groups by that brand's format pattern, using width spans instead of inserting separator
 * characters.
 */
package io.parking.core.ui.widgets.payment

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import app.payments.cardTypeFromNumber
import app.dateinput.FixedWidthSpan

class CardNumberWatcher(private val editText: CreditCardEditText) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // Assigns only on change, since each assignment resets the field's end drawable.
        editText.text.toString().cardTypeFromNumber().run {
            if (this != editText.cardType) {
                editText.cardType = this
            }
        }

        editText.cardType.formatPattern?.let { pattern ->
            applyPattern(s, editText.cardPaddingSize, pattern)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // Adds a padding span wherever the pattern has a separator instead of a '#' digit slot.
    fun applyPattern(ccNumber: Editable, padding: Int, pattern: String) {
        // offset counts separators passed, so it + offset is digit it's slot in the pattern; old
        // spans are removed first. With "#### ####", digit 4 meets the space, offset becomes 1,
        // and digit 3 gets the span.
        var offset = 0
        ccNumber.length.let {
            ccNumber.getSpans(0, it, FixedWidthSpan::class.java).forEach { span -> ccNumber.removeSpan(span) }
        }
        ccNumber.indices.forEach {
            if (it + offset < pattern.length && pattern[it + offset] != '#') {
                offset++
                ccNumber.setSpan(FixedWidthSpan(padding), it - 1, it, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
