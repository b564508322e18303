/*
 * Provides a numeric card-number field that installs CardNumberWatcher, accepts digits only up to
 * 20 characters, and shows the detected brand's icon at its end.
 */
package io.parking.core.ui.widgets.payment

import android.content.Context
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import app.payments.CardBrandInfo
import com.google.android.material.textfield.TextInputEditText

class CreditCardEditText(
    context: Context,
    attrs: AttributeSet
) : TextInputEditText(context, attrs) {

    var cardType: CardBrandInfo = CardBrandInfo.OTHER
        set(value) {
            field = value
            setCompoundDrawablesWithIntrinsicBounds(0, 0, value.icon, 0)
        }

    /**
     * Width of one "x" in the field's paint, which the watcher uses as the gap between digit
     * groups.
     */
    val cardPaddingSize: Int = paint.measureText("x").toInt()

    init {
        setInputType(
            InputType.TYPE_CLASS_NUMBER
        )
        addTextChangedListener(CardNumberWatcher(this))
        filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(20)
        )
        keyListener = DigitsKeyListener.getInstance("0123456789")
        // setAutofillHints exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAutofillHints("creditCardNumber")
        }
    }
}
