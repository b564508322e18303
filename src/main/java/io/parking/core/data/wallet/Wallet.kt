package io.parking.core.data.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.parking.core.data.payments.cards.Card

/** A prepaid wallet on the account, bought from an offer, with its balance and reload settings. */
@Entity(tableName = "wallets")
data class Wallet(
    @PrimaryKey val id: Long,
    val balance: Float,
    @SerializedName("recharge_amount") val rechargeAmount: Float,
    @SerializedName("auto_recharge") val autoRecharge: Boolean,
    val card: Card?,
    @SerializedName("third_party") val thirdParty: String?,
    val offer: Offer,
    var updated: Long = 0
) {
    /** The PayPal account that funds the wallet; sent by the server, not cached. */
    @SerializedName("paypal_id") var paypal_id: Long? = null

    /** A change to a wallet's balance. */
    @Entity(tableName = "wallet_transactions")
    data class Transaction(
        @PrimaryKey val id: Long,
        @SerializedName("wallet_id") val walletId: Long,
        val type: Type,
        val amount: Float,
        @SerializedName("new_balance") val newBalance: Float,
        val date: String
    ) {
        enum class Type { DEBIT, CREDIT, ADJUSTMENT, REFUND }
    }
}
