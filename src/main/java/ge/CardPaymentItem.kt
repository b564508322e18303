/*
 * Wraps a saved Card as a payment item. It pays as type "card" with the card's id, shows the
 * card's icon, and labels the card in one of four forms chosen by DateStyle, with an expiry line
 * as its subtitle.
 */
package ge

import android.content.Context
import android.graphics.drawable.Drawable
import app.dateinput.DateStyle
import app.payments.displayName
import app.payments.expiryText
import app.payments.iconFor
import app.payments.maskedLabel
import app.payments.nameWithTail
import app.payments.titleFor
import com.passportparking.mobile.newhaven.R
import fe.PaymentData
import fe.PaymentItem
import io.parking.core.data.payments.cards.Card

/** A saved card; its label follows the selector's display mode. */
data class CardPaymentItem(val card: Card) : PaymentItem {

    override val kind = PaymentItem.PaymentMethodKind.CARD

    /**
     * A new PaymentData is built on each read. With it, PaymentItem.key reads, for example,
     * "CARD:42" for card id 42.
     */
    override val paymentData get() = PaymentData("card", card.id)

    override fun drawable(context: Context): Drawable? = card.iconFor(context)

    /**
     * The when has no else branch, so every DateStyle value needs a branch here for this to
     * compile.
     */
    override fun label(displayMode: DateStyle, context: Context): String = when (displayMode) {
        DateStyle.SHORT -> card.maskedLabel()
        DateStyle.NORMAL -> card.displayName()
        DateStyle.LONG -> card.titleFor(context)
        DateStyle.NAME_AND_TAIL -> card.nameWithTail()
    }

    override fun subtitle(context: Context): String =
        context.getString(R.string.card_expires, card.expiryText())
}
