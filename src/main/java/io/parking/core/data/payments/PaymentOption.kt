/*
 * Models one payment choice read from JSON by Gson, with snake_case keys mapped by SerializedName.
 * Besides the allowed methods, total, line items and end time, it may carry wallet items, a wallet
 * id, an offer and wallet flags. Two computed properties read amounts from walletItems by matching
 * each item's type against a lowercased enum name.
 */
package io.parking.core.data.payments

import com.google.gson.annotations.SerializedName
import io.parking.core.data.lineitem.LineItem
import io.parking.core.data.wallet.ChargeOptions
import org.threeten.bp.OffsetDateTime
import java.util.Locale

class PaymentOption (
    @SerializedName("payment_methods")
    var paymentMethods: ArrayList<String>,
    var total: Float,
    var items: ArrayList<LineItem>,
    var adjustments: Float,
    @SerializedName("end_time")
    var endTime: OffsetDateTime,
    @SerializedName("wallet_items")
    var walletItems: ArrayList<LineItem>?,
    var wallet: ShortWallet?,
    var offer: ShortOffer?,
    @SerializedName("wallet_attributes")
    var walletAttributes: WalletAttributes?,
) {
    /**
     * Gives the amount of the first wallet item whose type equals the lowercased CHARGE_VALUE
     * name, or null when walletItems is null or has no such item.
     */
    val offerBalance: Float? get() {
        return walletItems?.firstOrNull { it.type == PaymentOptionKeys.CHARGE_VALUE.name.lowercase(Locale.getDefault()) }?.amount
    }

    /**
     * Does the same lookup for CHARGE_AMOUNT, but falls back to 0f instead of null.
     */
    val offerCost: Float get() {
        return walletItems?.firstOrNull { it.type == PaymentOptionKeys.CHARGE_AMOUNT.name.lowercase(Locale.getDefault()) }?.amount ?: 0f
    }

    data class ShortWallet(var id: Long)
    data class ShortOffer(
        var id: Long,
        var name: String,
        var description: String,
        @SerializedName("initial_charge")
        var initialCharge: ChargeOptions?,
        @SerializedName("payment_methods")
        var paymentMethods: ArrayList<String>,
    )
    data class WalletAttributes(
        @SerializedName("auto_recharge_enabled")
        var autoRechargeEnabled: Boolean,
        @SerializedName("has_funding_source")
        var hasFundingSource: Boolean,
        @SerializedName("recharge_required")
        var rechargeRequired: Boolean,
    )

    /**
     * Lowercased names serve as wallet item type keys, so CHARGE_VALUE is matched as charge_value.
     */
    enum class PaymentOptionKeys {
        OFFER,
        WALLET,
        CHARGE_AMOUNT,
        CHARGE_VALUE,
        REMAINING_BALANCE,
        PAYPAL,
    }

    enum class PaymentMethodTypes {
        CREDIT_CARD,
        PAYPAL,
        OFFER,
        WALLET,
        GOOGLEPAY,
    }

    enum class PaymentOptionCreditCards {
        AMEX,
        VISA,
        MASTERCARD,
        DISCOVER,
        INTERAC,
    }
}
