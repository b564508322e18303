package app.payment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import app.di.Injector
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.config.ResourceConfig
import app.navigation.FlowNavigator
import app.payment.confirm.confirmSession
import app.payment.confirm.handleExit
import app.payment.confirm.observeCheckout
import app.payment.confirm.startPaymentFor
import app.payment.confirm.updateForQuote
import app.payment.confirm.updateViews
import app.payment.wallet.PaymentModel
import app.ui.base.BasePaymentFragment
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import errors.PaymentErrors.PaymentError
import ge.CardPaymentItem
import ge.GooglePaySelection
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.acceptedPaymentMethods
import io.parking.core.data.quote.allAcceptedOfferPaymentTypes
import io.parking.core.data.quote.isFullyValidated
import io.parking.core.data.session.Session
import io.parking.core.data.wallet.Wallet
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.widgets.payment.PaymentSelector
import io.parking.core.ui.widgets.time.TimeView
import payment.ConfirmPaymentViewModel
import javax.inject.Inject
import com.google.android.gms.wallet.AutoResolveHelper

/**
 * The confirm-payment screen of a quote (BUNDLE_QUOTE_ID): it shows the quote, preselects a
 * payment (app/payment/confirm), and on confirm starts the session. Once the session is
 * confirmed, home is told what to show next and the screen exits.
 */
abstract class BaseConfirmPaymentFragment(args: Bundle) : BasePaymentFragment(args) {

    /** The operator's country, which Google Pay's request takes next to the currency. */
    class OperatorPreferences(config: ResourceConfig) {
        val currencyCode: String = config.countryIso
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var mainNavigationEventHandler: FlowNavigator
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var preferences: ResourceConfig

    lateinit var viewModel: ConfirmPaymentViewModel
    internal lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel
    lateinit var confirmPaymentSharedViewModel: ConfirmPaymentSharedViewModel

    lateinit var confirmButton: LoadingButton
    lateinit var paymentSelector: PaymentSelector
    val paymentSelectorView: View get() = paymentSelector
    lateinit var nestedScrollView: NestedScrollView
    lateinit var newWallet: View

    var sessionState: PaymentModel? = null
    var cards: List<Card> = emptyList()
    var wallets: List<Wallet> = emptyList()
    val isPaypalLinked: Boolean get() = wallets.any { it.paypal_id != null }

    /** Set by Cancel in the validation-code dialog, so a late result is dropped. */
    var isCommercialZone = false
    private var quoteLoaded = false

    val isExtendingSession: Boolean get() = args.containsKey("BUNDLE_SESSION_ID")
    val operatorPreferences: OperatorPreferences get() = OperatorPreferences(preferences)
    val context: Context? get() = activity
    val buttonColor: Int
        get() = ContextCompat.getColor(activity!!, if (args.getBoolean("isCommercialZoneSelected")) R.color.commercial else R.color.colorAccent)

    /** The result of a session start that names a payment kind. */
    val sessionResource = Observer<Resource<Session>> { result ->
        when (result?.status) {
            Status.SUCCESS -> result.data?.let { confirmSession(it) }
            Status.ERROR -> showPaymentError(PaymentError.PAYMENT_FAILED.errorString)
            else -> Unit
        }
    }

    abstract fun getConfirmClickListener(): View.OnClickListener

    abstract fun showQuoteDetails(quote: Quote, view: View)

    /** A wallet-only quote: the wallet part of the screen is shown. */
    open fun onPaymentSuccess() {}

    open fun bindViews(view: View) {
        confirmButton = view.findViewById(R.id.confirmButton)
        paymentSelector = view.findViewById(R.id.paymentSelector)
        nestedScrollView = view.findViewById(R.id.nestedScrollView)
        newWallet = view.findViewById(R.id.newWallet)
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        Injector.inject(this)
    }

    override fun onViewCreated(view: View) {
        val activity = activity as FragmentActivity
        viewModel = ViewModelProvider(activity, viewModelFactory)[ConfirmPaymentViewModel::class.java]
        paymentSharedViewModel = ViewModelProvider(activity, viewModelFactory)[SelectedPaymentSharedViewModel::class.java]
        confirmPaymentSharedViewModel = ViewModelProvider(activity, viewModelFactory)[ConfirmPaymentSharedViewModel::class.java]
        bindViews(view)
        bindToolbarWithDefaults(view.findViewById<MaterialToolbar>(R.id.toolbar))
        confirmButton.button?.setOnClickListener(getConfirmClickListener())
        paymentSelector.setOnClickListener { openPaymentOptions() }
        // Edit goes back to where the parking was chosen (the zone screen, or add time), as the screen's back does.
        view.findViewById<TimeView>(R.id.timeView).viewTimeBinding.editParking.editParkingButton.setOnClickListener { navigateBack() }
        viewModel.setQuoteId(args.getLong("BUNDLE_QUOTE_ID"))
        // Called again on each return to this screen (onAttach): the previous observers go first.
        viewModel.quote.removeObservers(this)
        paymentSharedViewModel.selectedMethod.removeObservers(this)
        viewModel.startedSessionId.removeObservers(this)
        viewModel.quote.observe(this) { quote ->
            if (quote == null) return@observe
            showQuoteDetails(quote, view)
            // Back from a screen that posted a selection (setSelectedMethod) and popped: read it once it has landed. While the
            // first cards or wallets are still loading (the quote read again at once) their own end updates the views.
            if (quoteLoaded) view.post { if (cards.isNotEmpty() || wallets.isNotEmpty()) updateViews() } else updateForQuote(quote)
            quoteLoaded = true
        }
        // A card chosen (in the payment options) stays chosen when the card list comes again.
        paymentSharedViewModel.selectedMethod.observe(this) { paymentSelector.paymentItem = it; (it as? CardPaymentItem)?.let { item -> viewModel.setCardId(item.card.id) } }
        viewModel.startedSessionId.observe(this) { id -> id?.let { onSessionConfirmed(it) } }
    }

    fun setQuoteLoaded(loaded: Boolean) {
        quoteLoaded = loaded
    }

    fun isFeatureEnabled() = resources?.getBoolean(R.bool.wallet_convenience_fee_enabled) == true

    fun showPaymentError(errorString: Int) = showErrorMessage(errorString)

    /** The payment types the pay sheet offers: the wallet offers' for a wallet-only quote. */
    fun paymentTypesFor(isWallet: Boolean): List<String> {
        val quote = viewModel.quote.value
        val types = if (isWallet) quote?.allAcceptedOfferPaymentTypes else quote?.acceptedPaymentMethods
        return sortPaymentTypes(types.orEmpty()).ifEmpty { listOf(getStringOrEmpty(R.string.credit_card)) }
    }

    /** Google Pay pays at once; a card or PayPal is chosen (or a wallet bought) first. */
    fun onPaymentTypeSelected(paymentType: String, isWallet: Boolean) {
        if (paymentType == getStringOrEmpty(R.string.google_pay) && !isWallet) {
            paymentSharedViewModel.setSelectedMethod(GooglePaySelection(""))
            view?.let { confirmPayment(it) }
            return
        }
        val amount = viewModel.getSelectedAmount()?.toLong() ?: return
        if (isWallet) mainNavigationEventHandler.pushTargetedLocationScreen(router, amount, this)
        else mainNavigationEventHandler.pushTargetedScreen(router, amount, this)
    }

    private fun openPaymentOptions() {
        val quote = viewModel.quote.value ?: return
        val total = ((quote.paymentOptions.firstOrNull()?.total ?: 0f) * 100).toLong()
        mainNavigationEventHandler.pushFilteredList(null, router, total, 0L, quote.acceptedPaymentMethods,
            cards.map { it.id }, paymentSharedViewModel.selectedMethod.value, false, this)
    }

    /** Starts the session: a fully validated or free quote without a selection, else the selection. */
    fun confirmPayment(view: View) {
        val quote = viewModel.quote.value ?: return
        val selected = paymentSharedViewModel.selectedMethod.value
        if (quote.isFullyValidated || (selected == null && viewModel.pendingReference == null)) {
            startPaymentFor(args.getLong("BUNDLE_ZONE_ID"), quote, selected?.kind, null, view)
        } else {
            observeCheckout(selected)
        }
    }

    /** Google Pay's answer to Confirm payment (requestPayment), read as the funding screens read it: unpaid, the payment failed. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == AutoResolveHelper.RESULT_ERROR) showPaymentError(PaymentError.PAYMENT_FAILED.errorString)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        viewModel.loading.removeObservers(this)
        viewModel.loading.observe(this) { confirmButton.setLoading(it == true) }
    }

    /**
     * The confirmed session: the screen exits, then home is told what to show. In that order a screen under this one
     * that leaves on the result (AddTimeFragment) gets it once shown again, not while Conductor is still inflating it.
     */
    private fun onSessionConfirmed(sessionId: Long) {
        val displayState = if (args.getBoolean("BUNDLE_ZONE_SMS_ENABLED")) DisplaySmsPreferences(sessionId) else DisplayNothing()
        handleExit()
        confirmPaymentSharedViewModel.onSessionStarted(sessionId, displayState)
    }
}
