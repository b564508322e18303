/*
 * Shows the chosen payment method, or an add-payment prompt when none is set. Assigning
 * paymentItem drives every view update. It toggles the prompt, sets the card name's icon, and
 * switches between a card-style row and a wallet row with a balance. Labels use the displayMode
 * read from a styled attribute.
 */
package io.parking.core.ui.widgets.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.passportparking.mobile.newhaven.R
import fe.PaymentItem
import app.controller.StyleableAttrs
import app.dateinput.DateStyle

class PaymentSelector(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private var displayMode = DateStyle.NORMAL

    init {
        View.inflate(getContext(), R.layout.view_payment_selector, this)
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.paymentSelector, 0, 0).run {
            try {
                // The attribute's integer indexes DateStyle.values(); without the attribute the
                // mode stays NORMAL.
                if (hasValue(0)) {
                    displayMode = DateStyle.values()[getInt(0, 0)]
                }
            } finally {
                recycle()
            }
        }
    }

    var caretVisibility: Int = VISIBLE
        set(value) {
            field = value
            findViewById<ImageView>(R.id.caret).visibility = value
        }

    /**
     * Visibility is set in two passes. The first marks walletIcon visible for any non-null item,
     * and the kind branch then hides it for card, Google Pay and PayPal. Kinds not listed keep
     * cardName and walletIcon visible with no label written.
     */
    var paymentItem: PaymentItem? = null
        set(value) {
            field = value
            if (value == null) {
                findViewById<View>(R.id.addPayment).visibility = VISIBLE
                findViewById<View>(R.id.walletIcon).visibility = View.GONE
            } else {
                findViewById<View>(R.id.addPayment).visibility = View.GONE
                findViewById<View>(R.id.walletIcon).visibility = VISIBLE
            }

            if (value != null) {
                findViewById<TextView>(R.id.cardName).setCompoundDrawablesWithIntrinsicBounds(
                    value.drawable(
                        context
                    ), null, null, null
                )
                findViewById<View>(R.id.cardName).visibility = VISIBLE

                when (value.kind) {
                    PaymentItem.PaymentMethodKind.CARD,
                    PaymentItem.PaymentMethodKind.GOOGLEPAY,
                    PaymentItem.PaymentMethodKind.PAYPAL -> {
                        findViewById<View>(R.id.walletText).visibility = View.GONE
                        findViewById<View>(R.id.cardName).visibility = VISIBLE
                        findViewById<View>(R.id.walletIcon).visibility = View.GONE
                        findViewById<TextView>(R.id.cardName).text = value.label(displayMode, context)
                    }
                    PaymentItem.PaymentMethodKind.WALLET,
                    PaymentItem.PaymentMethodKind.NEW_WALLET -> {
                        findViewById<View>(R.id.cardName).visibility = View.GONE
                        findViewById<View>(R.id.walletText).visibility = VISIBLE
                        findViewById<View>(R.id.walletIcon).visibility = VISIBLE
                        findViewById<TextView>(R.id.walletName).text = value.label(displayMode, context)
                        findViewById<TextView>(R.id.walletBalance).text = value.balance(context)
                    }
                    else -> {}
                }
            }

            // Runs for null and non-null items alike, so it overrides an earlier caretVisibility.
            // Assign caretVisibility after paymentItem to hide the caret.
            findViewById<View>(R.id.caret).visibility = VISIBLE
            invalidate()
        }
}
