/*
 * Gated-parking payment selector. Assigning paymentItem updates every view. A null item shows an
 * add-card prompt and an accent-tinted caret. Otherwise the item's icon, label and optional
 * subtitle appear with a text-colored caret. The label format comes from a styled attribute and
 * defaults to NAME_AND_TAIL.
 */
package io.parking.core.ui.widgets.payment

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.passportparking.mobile.newhaven.R
import app.session.ui.getColorCompat
import fe.PaymentItem
import app.controller.StyleableAttrs
import app.dateinput.DateStyle

class PaymentSelectorGatedParking(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private var displayMode = DateStyle.NAME_AND_TAIL

    init {
        View.inflate(getContext(), R.layout.view_payment_selector_gated_parking, this)
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.paymentSelector, 0, 0).run {
            try {
                if (hasValue(0)) {
                    // The attribute's integer indexes DateStyle.values().
                    displayMode = DateStyle.values()[getInt(0, 0)]
                }
            } finally {
                recycle()
            }
        }
    }

    var paymentItem: PaymentItem? = null
        set(value) {
            field = value
            // The caret is made visible for every value; only its tint marks the empty state.
            findViewById<View>(R.id.caret).visibility = VISIBLE
            if (value == null) {
                findViewById<View>(R.id.addCard).visibility = VISIBLE
                findViewById<ImageView>(R.id.caret).apply {
                    imageTintList =
                        ColorStateList.valueOf(resources.getColorCompat(R.color.accent))
                }
            } else {
                findViewById<View>(R.id.addCard).visibility = View.GONE
                findViewById<ImageView>(R.id.caret).apply {
                    imageTintList =
                        ColorStateList.valueOf(resources.getColorCompat(R.color.textColor))
                }
            }

            // Only a non-null item writes the icon, title and subtitle views.
            if (value != null) {
                findViewById<ImageView>(R.id.cardIcon).setImageDrawable(value.drawable(context))

                findViewById<TextView>(com.mapbox.maps.R.id.title).run {
                    visibility = VISIBLE
                    text = value.label(displayMode, context)
                }

                findViewById<TextView>(R.id.subTitle).run {
                    // A null or empty subtitle hides that row instead of showing blank text,
                    // leaving the title alone.
                    value.subtitle(context).let {
                        if (it.isNullOrEmpty()) {
                            visibility = View.GONE
                        } else {
                            visibility = VISIBLE
                            text = it
                        }
                    }
                }
            }
            invalidate()
        }
}
