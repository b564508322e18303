/*
 * Presents an existing wallet as a payment method: it shows the wallet icon, uses its offer's name
 * as the label, and shows its balance, rounded and formatted in the offer's currency, as both the
 * balance and the subtitle.
 */
package app.payment.selection

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.dateinput.DateStyle
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import fe.PaymentItem
import io.parking.core.data.wallet.Wallet

/** An existing wallet; token is the Google Pay token when the wallet is reloaded through it. */
data class WalletSelection(val wallet: Wallet, val token: String? = null) : PaymentItem {

    override val kind = PaymentItem.PaymentMethodKind.WALLET

    override fun drawable(context: Context): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.round_account_balance_wallet_24)

    /**
     * displayMode is not read, so the label is the offer's name whichever date style is passed.
     */
    override fun label(displayMode: DateStyle, context: Context): String = wallet.offer.name

    override fun balance(context: Context): String = context.getString(
        R.string.wallet_balance, formatRoundedAmount(wallet.balance, wallet.offer.currency, context)
    )

    override fun subtitle(context: Context): String = balance(context)
}
