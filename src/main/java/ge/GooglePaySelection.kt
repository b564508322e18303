package ge

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.dateinput.DateStyle
import com.passportparking.mobile.newhaven.R
import fe.PaymentItem

/** Google Pay; token is the payment token Google Pay returned, empty until then. */
data class GooglePaySelection(val token: String) : PaymentItem {

    override val kind = PaymentItem.PaymentMethodKind.GOOGLEPAY

    override fun drawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_google_pay_gpay_logo)

    override fun label(displayMode: DateStyle, context: Context): String = context.getString(R.string.google_pay)
}
