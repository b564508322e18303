package wallet.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.payments.walletPayment
import fe.PaymentItem
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.wallet.ChargeOptions
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

/**
 * Manage a wallet: its funding source and the amount it reloads with ([chargeOption]).
 */
class EditWalletViewModel(
    val walletRepository: WalletRepository,
    cardRepository: CardRepository
) : ViewModel() {

    private val wallets = mutableMapOf<Long, LiveData<Resource<Wallet>>>()

    var chargeOption: ChargeOptions? = null

    val cards: LiveData<Resource<List<Card>>> = cardRepository.getAll()

    /** The id of the card funding the wallet loaded last. */
    val selectedCardId: Long?
        get() = wallets.values.lastOrNull()?.value?.data?.card?.id

    /** One load per wallet id, so the screen can drop its observers from the same LiveData. */
    fun loadWallet(walletId: Long): LiveData<Resource<Wallet>> = wallets.getOrPut(walletId) {
        walletRepository.getWallet(walletId)
    }

    fun rechargeWallet(walletId: Long, paymentItem: PaymentItem, autoRecharge: Boolean, rechargeAmount: Float?): LiveData<Resource<Wallet>> =
        walletRepository.updateWallet(walletId, paymentItem.walletPayment(), autoRecharge, rechargeAmount)
}
