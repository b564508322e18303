package fe

import android.content.Context
import android.graphics.drawable.Drawable
import app.dateinput.DateStyle

/**
 * A payment method the user can pick for a quote or a wallet purchase: a card, Google Pay, PayPal
 * or a wallet. Selectors show its icon, label and, for wallets, its balance.
 */
interface PaymentItem {

    enum class PaymentMethodKind { CARD, GOOGLEPAY, PAYPAL, WALLET, NEW_WALLET }

    val kind: PaymentMethodKind

    /** Names the item in logs: its kind and, for a card or a bought wallet, the paying card. */
    val key: String get() = listOfNotNull(kind.name, paymentData?.card).joinToString(":")

    fun drawable(context: Context): Drawable?

    fun label(displayMode: DateStyle, context: Context): String

    fun balance(context: Context): String? = null

    fun subtitle(context: Context): String? = null

    /** What a purchase sends as its payment; null for an item that cannot pay for one. */
    val paymentData: PaymentData? get() = null
}
