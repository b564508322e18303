package app.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.payment.selection.WalletSelection
import app.ui.base.ValueHolder
import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.session.SessionService
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

/**
 * The payment methods list: cards, wallets and the user (for the PayPal id), each loaded on its
 * own and folded into one [PaymentScreenState] by [PaymentReducer].
 */
class PaymentScreen(
    private val cardRepository: CardRepository,
    val walletRepository: WalletRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    data class PaymentScreenState(
        val cards: Resource<List<Card>>? = null,
        val wallets: Resource<List<Wallet>>? = null,
        val user: Resource<User>? = null,
        val googlePayAvailable: Boolean = false
    )

    private val reducer = PaymentReducer()
    private val state = MediatorLiveData<PaymentScreenState>().apply { value = PaymentScreenState() }
    private val sources = mutableMapOf<Class<*>, LiveData<*>>()

    val paymentState: LiveData<PaymentScreenState> get() = state

    init {
        loadCards()
        loadWallets()
        loadUser()
    }

    fun loadCards() = load(cardRepository.getAll()) { PaymentReducer.PaymentActions.ActionAvailableCardsFetched(it) }

    fun loadWallets() = load(walletRepository.getWallets(true)) { PaymentReducer.PaymentActions.ActionAvailableWalletsFetched(it) }

    fun loadUser() = load(userRepository.load(true)) { PaymentReducer.PaymentActions.ActionUserFetched(it) }

    fun setGooglePayEnabled(enabled: Boolean) {
        state.value = (state.value ?: PaymentScreenState()).copy(googlePayAvailable = enabled)
    }

    /** Makes [paymentItem] the wallet's funding source, keeping its reload settings. */
    fun updateWallet(walletId: Long, paymentItem: PaymentItem, autoRecharge: Boolean, rechargeAmount: Float): LiveData<Resource<Wallet>> =
        walletRepository.updateWallet(walletId, paymentItem.walletPayment(), autoRecharge, rechargeAmount)

    /** A new load of the same kind replaces the one before. */
    private fun <T> load(source: LiveData<T>, action: (T) -> ValueHolder<*>) {
        val kind = action.javaClass
        sources.put(kind, source)?.let { state.removeSource(it) }
        state.addSource(source) { value ->
            state.value = reducer.reduce(state.value ?: PaymentScreenState(), action(value))
        }
    }
}

/** The payment a wallet is funded from, in the shape the server takes for a session's payment. */
fun PaymentItem.walletPayment(): SessionService.Payment? = when (this) {
    is CardPaymentItem -> SessionService.Payment("card", card = card.id)
    is PayPalSelection -> SessionService.Payment("paypal", paypal = id.toString())
    is GooglePaySelection -> SessionService.Payment("googlepay")
    is WalletSelection -> SessionService.Payment("wallet", wallet = wallet.id)
    else -> null
}
