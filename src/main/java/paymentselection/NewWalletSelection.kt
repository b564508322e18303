/*
 * Presents a wallet purchase that has not happened yet as a payment choice. It shows a wallet icon
 * and uses the purchase's name as its label, whatever the date style.
 */
package paymentselection

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.dateinput.DateStyle
import com.passportparking.mobile.newhaven.R
import fe.PaymentData
import fe.PaymentItem
import io.parking.core.data.wallet.WalletPurchaseData

/** A wallet still to be bought from an offer, paid for as purchaseData says. */
data class NewWalletSelection(val purchaseData: WalletPurchaseData) : PaymentItem {

    override val kind = PaymentItem.PaymentMethodKind.NEW_WALLET

    /**
     * This is a getter, so each read builds new PaymentData from the card type, the card id and
     * the purchase itself.
     */
    override val paymentData get() = PaymentData(purchaseData.cardType, purchaseData.cardId, purchaseData)

    override fun drawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.round_account_balance_wallet_24)

    override fun label(displayMode: DateStyle, context: Context): String = purchaseData.name
}
