package payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.config.SettingsRepository
import app.payment.selection.WalletSelection
import fe.PaymentItem
import io.parking.core.data.AbsentLiveData
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionManager
import io.parking.core.data.session.SessionService
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository
import org.threeten.bp.Duration
import paymentselection.NewWalletSelection
import kotlin.math.ceil

/**
 * The confirm-payment screens' model: the quote (by id, as the quote request stored it), the
 * user's cards and wallets, and the session started on the quote with the chosen payment, a
 * validation code, a wallet just bought, or nothing for a free quote.
 */
class ConfirmPaymentViewModel(
    private val quoteRepository: QuoteRepository,
    private val sessionManager: SessionManager,
    private val cardRepository: CardRepository,
    private val walletRepository: WalletRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    private val quoteId = MutableLiveData<Long>()
    val quoteLiveData: LiveData<Quote> = Transformations.switchMap(quoteId) { quoteRepository.getQuote(it) }
    val quote: LiveData<Quote> get() = quoteLiveData

    val loading = MutableLiveData<Boolean>()
    val creditCards: LiveData<Resource<List<Card>>> by lazy { cardRepository.getAll() }

    var selectedCardId: Long? = null
        private set
    private var validatedCode: String? = null

    /** The id of the session the quote started, once it is confirmed. */
    var sessionId: Long? = null
        set(value) {
            field = value
            startedSessionId.value = value
        }
    val startedSessionId = MutableLiveData<Long?>()

    /** The wallet reloaded from this screen; a later checkout without a selection pays with it. */
    var pendingReference: Long? = null
        private set

    /** The result of the last session start. */
    var sessionResult: LiveData<Resource<Session>> = AbsentLiveData.create()
        private set

    /** What the new-wallet button opens FundWalletFragment for: the quote (its QUOTE_ID). */
    val locationId: Long? get() = quote.value?.id

    fun setQuoteId(id: Long) {
        quoteId.value = id
    }

    fun setValidatedCode(code: String) {
        validatedCode = code
    }

    fun setCardId(cardId: Long?) {
        selectedCardId = cardId
    }

    fun loadWallets(): LiveData<Resource<List<Wallet>>> = walletRepository.getWallets(true)

    /** The same parking asked for again; the code is applied when the session starts. */
    fun requestQuote(code: String): LiveData<Resource<Quote>> {
        val current = quote.value ?: return AbsentLiveData.create()
        val start = current.startTime ?: return AbsentLiveData.create()
        val minutes = current.endTime?.let { Duration.between(start, it).toMinutes() } ?: 0L
        validatedCode = code
        return quoteRepository.requestQuote(start, current.zoneId.toLong(), current.spaceId?.toLong(), current.vehicleId?.toLong(), minutes)
    }

    /** What the wallet-offer and buy-wallet screens are opened for: the quote (their QUOTE_ID). */
    fun getSelectedAmount(): Long? = quote.value?.id

    /**
     * How many reloads of the wallet's first charge option it takes for the selected wallet to
     * cover the quote; 0 for any other selection.
     */
    fun countUnits(selectedItem: PaymentItem?, isExtendingSession: Boolean): Int {
        val wallet = (selectedItem as? WalletSelection)?.wallet ?: return 0
        val option = wallet.offer.chargeOptions.firstOrNull() ?: return 0
        val total = findPaymentOption(selectedItem, quote.value?.paymentOptions)?.total ?: return 0
        val missing = total - wallet.balance
        return if (missing <= 0f || option.value <= 0f) 0 else ceil(missing / option.value).toInt()
    }

    /** The quote option the selection pays: its wallet's, its offer's, or the first plain one. */
    fun findPaymentOption(selectedPayment: PaymentItem, options: List<PaymentOption>?): PaymentOption? = when (selectedPayment) {
        is WalletSelection -> options?.firstOrNull { it.wallet?.id == selectedPayment.wallet.id }
        is NewWalletSelection -> options?.firstOrNull { it.offer?.id == selectedPayment.purchaseData.offerId }
        else -> options?.firstOrNull { it.wallet == null && it.offer == null }
    }

    fun purchaseWallet(walletId: Long, paymentMethod: PaymentItem, autoRecharge: Boolean, amount: Float): LiveData<Resource<Wallet>> =
        Transformations.map(walletRepository.updateWallet(walletId, paymentMethod.paymentData, autoRecharge, amount)) { resource ->
            if (resource.status == Status.SUCCESS) pendingReference = resource.data?.id
            resource
        }

    fun sessionLiveDataFor(item: PaymentItem): LiveData<Resource<Session>> = when (item) {
        is NewWalletSelection -> {
            val purchase = item.purchaseData
            Transformations.switchMap(walletRepository.createWallet(purchase.offerId, item.paymentData, purchase.balance, purchase.fee)) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> resource.data?.let { sessionLiveDataForReference(it.id) } ?: AbsentLiveData.create()
                    Status.ERROR -> MutableLiveData(Resource.error(resource.message, null, resource.error))
                    Status.LOADING -> MutableLiveData(Resource.loading(null))
                }
            }
        }
        else -> start(paymentFor(item))
    }

    fun sessionLiveDataForReference(walletId: Long) = start(SessionService.Payment("wallet", wallet = walletId))

    fun defaultSessionLiveData() = start(null)

    /** The chosen kind paid with the selected card (a validation code, when given, pays instead). */
    fun paymentLiveData(zoneId: Long, kind: PaymentItem.PaymentMethodKind, cvv: String?): LiveData<Resource<Session>> =
        start(selectedCardId?.takeIf { kind == PaymentItem.PaymentMethodKind.CARD }?.let { SessionService.Payment("card", card = it) })

    private fun paymentFor(item: PaymentItem): SessionService.Payment = when (item) {
        is WalletSelection -> SessionService.Payment("wallet", wallet = item.wallet.id)
        is ge.PayPalSelection -> SessionService.Payment("paypal", paypal = item.id.toString())
        is ge.GooglePaySelection -> SessionService.Payment("third_party", third_party = item.token)
        else -> SessionService.Payment(item.paymentData?.type ?: "card", card = item.paymentData?.card)
    }

    private fun start(payment: SessionService.Payment?): LiveData<Resource<Session>> {
        val current = quote.value ?: return AbsentLiveData.create()
        val code = validatedCode
        sessionResult = if (code != null) {
            sessionManager.createSession(current, SessionService.ValidationStartRequestBody(current.id, code))
        } else {
            sessionManager.createSession(current, SessionService.StartRequestBody(current.id, payment))
        }
        return sessionResult
    }
}
