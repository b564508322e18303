package io.parking.core.data.wallet

/**
 * A wallet to be bought from an offer: the card (or "paypal" / "googlepay") that pays for it, the
 * offer, the balance it starts with and the fee charged; token is the Google Pay token.
 */
data class WalletPurchaseData(
    val cardId: Long?,
    val cardType: String,
    val offerId: Long,
    val name: String,
    val label: String,
    val balance: Float,
    val fee: Float,
    val currency: String,
    val count: Int?,
    val token: String?
)
