package io.parking.core.data.wallet

import io.parking.core.data.payments.PaymentOption
import java.util.Locale

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/** A wallet product that an operator sells: its currency, first load and reload amounts. */
@Entity(tableName = "offers")
data class Offer(
    @PrimaryKey val id: Long,
    val name: String,
    val currency: String,
    @SerializedName("initial_charge") val initialCharge: ChargeOptions,
    @SerializedName("charge_options") val chargeOptions: ArrayList<ChargeOptions>,
    @SerializedName("payment_methods") val paymentMethods: ArrayList<String>,
    var updated: Long = 0
) {
    /** The payment methods the offer takes. */
    val acceptedPaymentTypes: List<String> get() = paymentMethods

    /** The card brands the offer takes. */
    val acceptedCards: List<String>
        get() = paymentMethods.filter { method -> PaymentOption.PaymentOptionCreditCards.values().any { it.name.lowercase(Locale.ROOT) == method } }

    /** The reload amounts the reload picker lists, in chargeOptions' order. */
    val offerChargeOptions: List<ChargeAmount> get() = chargeOptions.map { ChargeAmount(it.value, currency) }

    data class ChargeAmount(val amount: Float, val currency: String)
}
