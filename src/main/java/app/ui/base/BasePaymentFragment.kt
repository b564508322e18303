/*
 * Provides a base Conductor lifecycle controller for payment screens, tying together Google Pay,
 * toolbar set-up, analytics and on-screen messages. The first onCreateView runs initPaymentClients
 * once to create the message host and payments client, and onAttach then sets up analytics and the
 * merchant before calling the onViewCreated hook. isReadyToPay stores the Google Pay answer in a
 * flag, and sortPaymentTypes reads that flag to decide whether Google Pay is listed. bindToolbar
 * picks a back or close icon from isSwap, which survives saved state. onDestroy releases the
 * message host and the disposable bag.
 */
package app.ui.base

import analytics.Analytics
import analytics.AnalyticsImpl
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.support.PaymentRequestBuilder
import app.support.PaymentRequestType
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.appbar.MaterialToolbar
import com.mastercard.sonic.controller.SonicController
import com.passportparking.mobile.newhaven.R
import disposables.DisposableBag
import errors.PaymentErrors.PaymentError
import io.parking.core.data.payments.PaymentOption
import logging.Logger
import merchant.Merchant
import message.MessageConfig
import message.MessageHost
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import org.json.JSONException
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

abstract class BasePaymentFragment : com.bluelinelabs.conductor.archlifecycle.LifecycleController {

    /**
     * Subclasses override this, and onAttach reports it to analytics as the current screen name.
     */
    open val screenTag: String = "base_controller"

    /**
     * Replaced on every attach, so reading it before the first onAttach throws.
     */
    lateinit var analytics: Analytics

    var toolbar: MaterialToolbar? = null
        private set

    /**
     * Stays null until bindToolbar decides it or a saved state restores it. Once it is set, later
     * binds reuse it instead of deciding again.
     */
    private var isSwap: Boolean? = null
    /**
     * Null until initPaymentClients runs with an activity, and every message helper quietly does
     * nothing while it is null.
     */
    private var messageHost: MessageHost? = null

    /**
     * Views can be created more than once, but this flag makes initPaymentClients run only on the
     * first onCreateView.
     */
    private var initialized = false

    /**
     * Assigned only when initPaymentClients finds activity non-null; reading it before then throws.
     */
    private lateinit var paymentsClient: PaymentsClient

    /**
     * Starts false and changes only when an isReadyToPay task finishes with a non-null result.
     * While it is false, sortPaymentTypes leaves Google Pay out.
     */
    private var isGooglePayReady = false

    lateinit var sonicMerchant: Merchant
    val sonicController = SonicController()

    val subscriptions = DisposableBag()

    constructor() : super()

    constructor(bundle: Bundle?) : super(bundle)

    abstract fun inflateView(inflater: LayoutInflater,
                             container: ViewGroup): View

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Both calls need an attached activity, because activity!! throws when it is null.
        analytics = AnalyticsImpl(activity!!)
        analytics.setCurrentScreen(activity!!, screenTag, null)
        initMerchant()
        // Analytics and the merchant are ready before the subclass hook runs, so onViewCreated can
        // use them.
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}

    /**
     * Open, so an override that skips super leaves both the message host and the payments client
     * unset.
     */
    open fun initPaymentClients() {
        val activity = activity ?: return

        messageHost = MessageHost(activity)
        paymentsClient = PaymentRequestBuilder.createPaymentsClient(activity)
    }

    /**
     * Runs on every attach, so each attach replaces sonicMerchant with a freshly built instance.
     */
    private fun initMerchant() {
        sonicMerchant = Merchant.MerchantBuilder()
                .name("Example Merchant LLC")
                .logo(null)
                .categoryCodes(arrayOf("MCC 7523"))
                .country("USA")
                .description("")
                .build()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The value is restored only when the key exists, so a missing key keeps isSwap null,
        // meaning not yet decided.
        if (savedInstanceState.containsKey("is_swap")) {
            isSwap = savedInstanceState.getBoolean("is_swap")

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written while isSwap is null, so an undecided state stays undecided after
        // restore.
        isSwap?.let {
            outState.putBoolean("is_swap", it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        messageHost?.destroy()
        subscriptions.dispose()
    }

    /**
     * The navigation button is shown by default only when some screen lies below this one on the
     * router.
     */
    fun bindToolbar(tBar: MaterialToolbar,
                    showNavigationButton: Boolean = router.backstackSize > 1,
                    isSwapForward: Boolean = false,
                    title: String = "",
                    showClose: Boolean = false) {
        toolbar = tBar
        tBar.title = title
        if (showNavigationButton) {
            val backstack = router.backstack
            val currentScreen = backstack.last().controller
            // The check runs only once per instance, because a value that is already set, whether
            // computed or restored, is kept.
            if (isSwap == null) {
                isSwap = currentScreen is FadeChangeHandler || currentScreen is SimpleSwapChangeHandler
            }

            val icon: Drawable?
            val description: String?
            if (showClose || isSwap == true && !isSwapForward) {
                description = resources?.getString(R.string.content_description_close_button)
                icon = ContextCompat.getDrawable(activity!!, R.drawable.ic_close)
            } else {
                description = resources?.getString(R.string.content_description_back_button)
                icon = ContextCompat.getDrawable(activity!!, R.drawable.ic_arrow_back)
            }

            tBar.apply {
                navigationIcon = icon
                navigationContentDescription = description
                // The click goes through navigateBack, so subclasses can override what the button
                // does.
                setNavigationOnClickListener { navigateBack() }
            }
        }
        // The menu is cleared on every bind, even when no navigation button is set up.
        clearToolbarMenu(tBar)
    }

    fun bindToolbarWithDefaults(tBar: MaterialToolbar, showNavigationButton: Boolean = router.backstackSize > 1) = bindToolbar(tBar, showNavigationButton)

    fun boundToolbar() = toolbar

    fun setupToolbar(tBar: MaterialToolbar, showNavigationButton: Boolean) = bindToolbar(tBar, showNavigationButton)

    /**
     * Marked final so subclasses supply their layout only through inflateView, while the one-time
     * client set-up stays here.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                          savedViewState: Bundle?): View {
        if (!initialized) {
            initialized = true
            initPaymentClients()
        }
        return inflateView(inflater, container)
    }

    open fun navigateBack() {
        // With a screen under this one the router pops this screen; otherwise the host activity
        // handles back.
        if (router.backstackSize > 1) {
            popRouter()
        } else {
            activity?.onBackPressed()
        }
    }

    open fun clearToolbarMenu(toolbar: MaterialToolbar) {
        toolbar.menu.clear()
    }

    fun popRouter() {
        // Pops this controller itself, whether or not it is the top of the backstack.
        router.popController(this)
    }

    /**
     * Builds the Google Pay request JSON, opens the payment sheet and routes its result back
     * through the activity-result code. Only a JSONException is turned into a shown error.
     */
    fun requestPayment(amount: Float, currencyCode: String, countryCode: String, paymentTypes: List<String>) {

        try {
            val paymentRequestBuilder = PaymentRequestBuilder()
            // Duplicate networks are dropped, and an empty list leaves the builder's own network
            // setting unchanged.
            if (paymentTypes.isNotEmpty()) paymentRequestBuilder.setAllowedCardNetworks(
                    paymentTypes.distinct())

            // The amount keeps its cents, so 12.5f becomes "12.50" and 3.3000002f (3 x 1.1f) becomes "3.30".
            paymentRequestBuilder.setTotalPrice(BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString())
            paymentRequestBuilder.setCountryCode(countryCode)
            paymentRequestBuilder.setCurrencyCode(currencyCode)

            // A null request ends the call without showing any error.
            val requestJson = paymentRequestBuilder.getRequest(PaymentRequestType.PaymentData)
                    ?: return

            val request = PaymentDataRequest.fromJson(requestJson.toString())
            activity?.apply {
                // Registering the same code that resolveTask uses makes the sheet's result come
                // back to this controller's activity-result handling.
                registerForActivityResult(LOAD_PAYMENT_DATA_REQUEST_CODE)
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request),
                        this, LOAD_PAYMENT_DATA_REQUEST_CODE)
            }
        } catch (jse: JSONException) {
            showErrorMessage(PaymentError.PAYMENT_FAILED.errorString)
        }
    }

    /**
     * Returns the task so callers can attach their own listeners, while this class also listens in
     * order to update isGooglePayReady.
     */
    fun isReadyToPay(cards: List<String>): Task<Boolean> {
        val paymentRequestType = PaymentRequestType.ReadyToPay
        val paymentRequestBuilder = PaymentRequestBuilder()

        if (cards.isNotEmpty()) {
            paymentRequestBuilder.setAllowedCardNetworks(cards.distinct())
        }
        val request = IsReadyToPayRequest.fromJson(
                paymentRequestBuilder.getRequest(paymentRequestType).toString()
        )
        val readyToPayTask = paymentsClient.isReadyToPay(request)
        readyToPayTask.addOnCompleteListener(this::onReadyToPayResult)
        return readyToPayTask
    }

    private fun onReadyToPayResult(completedTask: Task<*>) {
        try {
            (completedTask.getResult(ApiException::class.java) as Boolean?)?.let {
                isGooglePayReady = it
            }
        } catch (exception: ApiException) {
            Logger.error(exception, "GooglePay: isReadyToPay failed")
        }
    }

    fun showServerError() {
        showErrorMessage(R.string.server_error)
    }

    fun showQuoteError() {
        showErrorMessage(R.string.use_quote_error)
    }

    fun showMessageRes(@StringRes resId: Int) = showErrorMessage(resId)

    fun showError(@StringRes resId: Int = R.string.server_error) = showErrorMessage(resId)

    fun showGenericError() = showServerError()

    /**
     * Nothing is shown when the controller has no resources, and args fill the string's format
     * placeholders.
     */
    fun showInfoMessage(@StringRes resId: Int, vararg args: Any?) {
        resources?.getString(resId, *args)?.let {
            showMessageConfigs(MessageConfig.info(it))
        }
    }

    fun showErrorMessage(@StringRes resId: Int, vararg args: Any?) {
        resources?.getString(resId, *args)?.let {
            showMessageConfigs(MessageConfig.error(it))
        }
    }

    fun showMessage(text: String?) {
        // Unlike showMessageConfigs, this path does not check for an activity, only for the
        // message host.
        messageHost?.showMessage(text)
    }

    fun dismissMessage(tag: String) = messageHost?.dismiss(tag)

    fun requireArguments(): Bundle = args

    fun showMessageConfigs(vararg messageConfigs: MessageConfig) {
        // Nothing is shown once activity is null.
        if (activity == null) return
        messageHost?.withConfigs(*messageConfigs)?.show()
    }

    fun setAdjustPan() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    fun hideKeyboard() {
        // Call this only while attached: with a null activity, the cast to a non-null
        // InputMethodManager throws.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }

    /**
     * Returns an empty string instead of throwing when there is no activity.
     */
    fun getStringOrEmpty(@StringRes resId: Int) = activity?.resources?.getString(resId) ?: ""

    fun getString(@StringRes resId: Int): String = getStringOrEmpty(resId)

    /**
     * Maps raw type names to display labels and orders them for display. For example, with Google
     * Pay ready, ["credit_card", "paypal", "googlepay", "credit_card", "cash"] becomes the labels
     * for credit card, PayPal and Google Pay. The duplicate is removed, "cash" is dropped, and the
     * result is sorted as Google Pay, PayPal, credit card. When Google Pay is not ready, its label
     * is left out.
     */
    fun sortPaymentTypes(paymentTypes: List<String>): List<String> {
        val sortedMethods = paymentTypes.map { paymentType ->
            if (PaymentOption.PaymentOptionCreditCards.values().map { it.name.lowercase(Locale.ROOT) }.contains(paymentType)) {
                "credit_card"
            } else {
                paymentType
            }
        }.mapNotNull { paymentType ->
            when (paymentType) {
                PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase(Locale.ROOT) -> if (isGooglePayReady) getStringOrEmpty(R.string.google_pay) else null
                PaymentOption.PaymentMethodTypes.CREDIT_CARD.name.lowercase(Locale.ROOT) -> getStringOrEmpty(R.string.credit_card)
                PaymentOption.PaymentMethodTypes.PAYPAL.name.lowercase(Locale.ROOT) -> getStringOrEmpty(R.string.paypal)
                else -> null
            }
        }.distinct()

        // Google Pay first, then PayPal, then the rest
        return sortedMethods.sortedWith { first, second ->
            when {
                first == getStringOrEmpty(R.string.google_pay) -> -1
                second == getStringOrEmpty(R.string.google_pay) -> 1
                first == getStringOrEmpty(R.string.paypal) -> -1
                second == getStringOrEmpty(R.string.paypal) -> 1
                else -> 1
            }
        }
    }

    companion object {
        /**
         * The same code must be used for registration and for resolveTask, or the payment result
         * does not reach this controller.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 111
    }
}
