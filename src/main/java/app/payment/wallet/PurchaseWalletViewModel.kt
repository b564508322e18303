package app.payment.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.config.SettingsRepository
import fe.PaymentItem
import ge.CardPaymentItem
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

/**
 * The wallet screens' model: the quote or the offers a wallet is bought from, the user's cards and
 * PayPal account, the payment chosen for the wallet, and the purchase itself.
 */
class PurchaseWalletViewModel(
    private val quoteRepository: QuoteRepository,
    private val walletRepository: WalletRepository,
    private val cardRepository: CardRepository,
    private val userRepository: UserRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    val paymentItem = MutableLiveData<PaymentItem?>()
    val selectedPaymentItem: LiveData<PaymentItem?> get() = paymentItem

    /** The card picked on the onboarding screen; its cards are narrowed to it. */
    var selectedCardId: Long? = null
        private set

    /** The offers last loaded, by which fundWallet finds the offer's first charge. */
    private var offers: List<Offer> = emptyList()

    fun setPaymentItem(paymentItem: PaymentItem) {
        this.paymentItem.value = paymentItem
    }

    fun select(item: PaymentItem) = setPaymentItem(item)
    fun setPaymentMethod(item: PaymentItem) = setPaymentItem(item)

    fun selectCard(item: CardPaymentItem) {
        selectedCardId = item.card.id
        setPaymentItem(item)
    }

    fun getQuote(id: Long): LiveData<Quote> = quoteRepository.getQuote(id)

    fun loadOffers(): LiveData<Resource<List<Offer>>> =
        Transformations.map(walletRepository.getOffers()) { resource ->
            resource.data?.let { offers = it }
            resource
        }

    fun getOffers() = loadOffers()

    /**
     * The user's cards up to their first answer: a wallet screen picks its default card from that
     * one, so a later change to the cached cards (the picker's list reloading them) does not pick
     * it again over the card the user chose.
     */
    fun loadCards(showWhileLoading: Boolean): LiveData<Resource<List<Card>>> = MediatorLiveData<Resource<List<Card>>>().apply {
        val cards = cardRepository.getAll(showWhileLoading)
        addSource(cards) { value = it; if (it.status != Status.LOADING) removeSource(cards) }
    }

    fun paypalUser(): LiveData<Resource<User>> = userRepository.load()

    fun settingsSource() = settingsRepository

    /** Buys the wallet of offer [id] for a quote, paid with [paymentItem], holding [availableBalance]. */
    fun purchaseWallet(id: Long, paymentItem: PaymentItem, maxAllowedBalance: Float, availableBalance: Float): LiveData<Resource<Wallet>> =
        walletRepository.createWallet(id, paymentItem.paymentData, availableBalance, maxAllowedBalance)

    /**
     * Buys the wallet of offer [paymentInfoItem] with no quote: it is loaded with, and reloads by,
     * the offer's first charge.
     */
    fun fundWallet(paymentInfoItem: Long, paymentItem: PaymentItem, paymentId: Long, walletId: Long): LiveData<Resource<Wallet>> {
        val charge = offers.firstOrNull { it.id == paymentInfoItem }?.initialCharge?.value ?: 0f
        return walletRepository.createWallet(paymentInfoItem, paymentItem.paymentData, charge, charge)
    }
}

/** Loading, then the settings, fetched first when [refresh] is set. */
fun SettingsRepository.load(refresh: Boolean) = observeSettings(refresh)
