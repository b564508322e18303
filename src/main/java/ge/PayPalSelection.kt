/*
 * PayPal as a payment item: the PayPal logo and label, paying as type "paypal".
 */
package ge

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.dateinput.DateStyle
import com.passportparking.mobile.newhaven.R
import fe.PaymentData
import fe.PaymentItem

/** PayPal; id is the user's linked PayPal account, 0 when none is linked yet. */
data class PayPalSelection(val id: Long) : PaymentItem {

    override val kind = PaymentItem.PaymentMethodKind.PAYPAL

    /**
     * No card id is set, so key is just "PAYPAL", and the id field is not part of what is sent.
     */
    override val paymentData get() = PaymentData("paypal")

    override fun drawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_paypal_full_name)

    override fun label(displayMode: DateStyle, context: Context): String = context.getString(R.string.paypal)
}
