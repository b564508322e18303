package fe

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import app.dateinput.DateStyle
import com.google.gson.Gson

/**
 * A payment method the user can pick for a quote or a wallet purchase: a card, Google Pay, PayPal
 * or a wallet. Selectors show its icon, label and, for wallets, its balance.
 */
interface PaymentItem : Parcelable {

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

    override fun describeContents() = 0

    /** Parcelled as its class and its JSON, which [CREATOR] reads back (a screen's arguments carry it). */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.name)
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentItem> {
            override fun createFromParcel(source: Parcel): PaymentItem {
                val type = Class.forName(source.readString()!!)
                return Gson().fromJson(source.readString(), type) as PaymentItem
            }

            override fun newArray(size: Int) = arrayOfNulls<PaymentItem>(size)
        }
    }
}
