package fe

import io.parking.core.data.wallet.WalletPurchaseData

/**
 * A payment as the backend takes it: its type ("card", "paypal", "googlepay") and the card's id.
 * walletItem is the wallet being bought with it; it is not sent.
 */
data class PaymentData(val type: String, val card: Long? = null, @Transient val walletItem: WalletPurchaseData? = null)
