/*
 * Funds a wallet from a quote's offer using a chosen payment method, then passes on to the
 * confirm-payment screen. loadWalletOffers loads the quote through QuoteWalletCallback, which also
 * stores it in quote. The confirm button leads to confirmPayment, which picks a path by payment
 * type. Google Pay goes out as a payment request and comes back through onActivityResult. Cards
 * and saved PayPal purchase at once. Every purchase reports to walletObserver. On success the new
 * balance is shown, and after two seconds submitPurchase pushes confirmation and pops this screen.
 */
package app.payment.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import app.util.formatRoundedAmount
import app.config.ResourceConfig
import errors.PaymentErrors.PaymentError
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.passportparking.mobile.newhaven.R
import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import message.MessageConfig
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.offerAcceptedCards
import io.parking.core.data.quote.offerOptions
import io.parking.core.data.wallet.Wallet
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class FundWalletFragment constructor(
    args: Bundle
) : WalletPaymentFragment(args) {

    private lateinit var loadingView: ProgressBar
    private lateinit var fundWalletContainer: LinearLayout
    private lateinit var appBar: View
    /**
     * Set by QuoteWalletCallback once the quote loads; until then the Google Pay branch of
     * confirmPayment returns without doing anything.
     */
    internal var quote: Quote? = null
    private var screenName: String = "purchase_wallet"

    companion object {
        /**
         * QUOTE_ID is stored only for a non-null quoteId; if it is absent, later args.getLong
         * calls get the Bundle default of 0.
         */
        fun newInstance(quoteId: Long?, fromCheckoutCardList: Boolean): FundWalletFragment {
            val args = Bundle()
            quoteId?.let { args.putLong("QUOTE_ID", it) }
            args.putBoolean("FROM_CHECKOUT_CARD_LIST", fromCheckoutCardList)
            return FundWalletFragment(args)
        }
    }

    /**
     * The click does nothing unless there is a view, a selected item and wallet details. If the
     * selector shows no payment item, a message blocks confirmation; it uses English text when
     * resources are unavailable.
     */
    override val buttonClickListener = View.OnClickListener {
        val view = view
        val selected = viewModel.selectedPaymentItem.value
        val purchase = paymentSharedViewModel.walletDetails
        if (view != null && selected != null && purchase != null) {
            if (paymentSelector.paymentItem == null) {
                showMessageConfigs(MessageConfig.fromText(resources?.getString(R.string.error_payment_type_required)
                        ?: "Please select a valid payment type to continue"))
                return@OnClickListener
            }
            confirmPayment(view, selected, purchase)
        }
    }

    /**
     * Follows a purchaseWallet result. LOADING shows the spinner. ERROR flags paymentError on the
     * shared model and leaves the screen. SUCCESS shows the funded wallet once both the view and
     * data exist. Other statuses are ignored.
     */
    private val walletObserver = Observer<Resource<Wallet>> { response ->
        when (response.status) {
            Status.ERROR -> {
                loadingView.visibility = View.GONE
                purchaseWalletSharedViewModel.paymentError.value = true
                popRouter()
            }
            Status.LOADING -> loadingView.visibility = View.VISIBLE
            Status.SUCCESS -> {
                val view = view
                val data = response.data
                if (view != null && data != null) {
                    loadingView.visibility = View.GONE
                    showWalletFunded(view, data)
                }
            }
            else -> {
            }
        }
    }

    /**
     * QuoteWalletCallback stores the quote in this fragment before forwarding the items, so
     * confirmPayment can read it later.
     */
    override fun loadWalletOffers(callback: (List<PaymentModel.WalletItem>?, Quote?) -> Unit) {
        viewModel.getQuote(args.getLong("QUOTE_ID"))
                .observe(this, Observer(QuoteWalletCallback(callback, this)))
    }

    /**
     * paymentSelector and confirmButton are assigned here, so the click listener and startFunding
     * depend on this having run first.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        loadingView = view.findViewById(R.id.loading)
        fundWalletContainer = view.findViewById(R.id.fundWalletContainer)
        paymentSelector = view.findViewById(R.id.paymentSelector)
        confirmButton = view.findViewById(R.id.confirmButton)
        appBar = view.findViewById(R.id.appBar)
        appBar.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = ""
        val paymentTypeLabel: TextView = paymentSelector.findViewById(R.id.paymentTypeLabel)
        paymentTypeLabel.text = getStringOrEmpty(R.string.funding_source)
    }

    override val screenTag: String get() {
        return screenName
    }

    /**
     * The cost to fund is formatted with formatRoundedAmount in the given currency. It fills the
     * walletFunded field and is also inserted into the wallet_text string.
     */
    override fun bindPaymentMethod(view: View, currency: String, availableBalance: Float?, totalCost: Float) {
        fundWalletContainer.visibility = View.VISIBLE
        val totalFormatted = formatRoundedAmount(totalCost, currency, activity as Context)
        val walletText = resources?.getString(R.string.wallet_text, totalFormatted)
        view.findViewById<TextView>(R.id.walletFunded).text = totalFormatted
        view.findViewById<TextView>(R.id.walletText).text = walletText
        view.findViewById<TextView>(R.id.fundWalletText).text = resources?.getString(R.string.wallet_fund)
        confirmButton.button?.text = resources?.getString(R.string.wallet_fund_confirm)
    }

    override fun bindWalletItems(view: View, walletItems: List<PaymentModel.WalletItem>) {
        // no-op
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View = inflater.inflate(R.layout.view_new_wallet_only, container, false)

    /**
     * Google Pay needs the loaded quote and requests the first offer option's initial charge,
     * falling back to 20 when there is none; first() throws if the quote has no offer options.
     * Cards, and PayPal with a non-zero id, purchase directly and pass offerCost as both the
     * maximum and the available balance. PayPal with id 0 pushes another screen with the quote id
     * instead. Any other type shows a server error and closes the screen.
     */
    private fun confirmPayment(view: View, selected: PaymentItem, purchase: PaymentModel.WalletItem) {
        when {
            selected is GooglePaySelection -> {
                val quote = quote ?: return
                val acceptedCards = quote.offerAcceptedCards
                val offerOptions = quote.offerOptions.first()
                val amount = offerOptions.offer?.initialCharge?.value ?: 20f
                val currency = quote.currency.orEmpty()
                // Uppercasing with Locale.ROOT keeps the code independent of the device locale,
                // for example under Turkish casing rules.
                val countryCode = preferences.countryCode.orEmpty().uppercase(Locale.ROOT)
                requestPayment(amount, currency, countryCode, acceptedCards)
            }
            selected is CardPaymentItem -> {
                startFunding(view)
                viewModel.purchaseWallet(
                        purchase.id, selected,
                        maxAllowedBalance = purchase.offerCost,
                        availableBalance = purchase.offerCost).observe(this, walletObserver)
            }
            selected is PayPalSelection -> {
                when {
                    selected.id != 0L -> {
                        startFunding(view)
                        viewModel.purchaseWallet(
                                purchase.id, selected,
                                maxAllowedBalance = purchase.offerCost,
                                availableBalance = purchase.offerCost).observe(this, walletObserver)
                    }
                    else -> navigationHandler.pushDfScreen(router, quote?.id, true, true, false, false)
                }
            }
            else -> {
                showServerError()
                popRouter()
            }
        }
    }

    /**
     * Zone and space details come from the shared purchase model, with fallbacks: zone id 0, empty
     * names, the vehicle's plate when there is no space number, and auto-renew true. This screen
     * is popped after the push.
     */
    private fun submitPurchase() {
        navigationHandler.pushConfirmPayment(router,
                args.getLong("QUOTE_ID"), null,
                zoneId = purchaseWalletSharedViewModel.zone?.id ?: 0L,
                zoneName = purchaseWalletSharedViewModel.zone?.name ?: "",
                zoneNumber = purchaseWalletSharedViewModel.zone?.number ?: "",
                spaceNumber = purchaseWalletSharedViewModel.space?.number
                        ?: purchaseWalletSharedViewModel.vehicle?.licensePlateNumber ?: "",
                autoRenewEnabled = purchaseWalletSharedViewModel.autoRenew ?: true,
                regionCode = ResourceConfig(activity as Context).getLocationType(),
                isWallet = true)
        popRouter()
    }

    /**
     * Hides the selector, app bar and funding summary while the purchase runs. The button is made
     * INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private fun startFunding(view: View) {
        confirmButton.setLoading(true)
        paymentSelector.visibility = View.GONE
        confirmButton.visibility = View.INVISIBLE
        appBar.visibility = View.INVISIBLE
        fundWalletContainer.visibility = View.GONE
    }

    /**
     * The balance is formatted in the offer's currency and appears both in the balance field and
     * inside the wallet_funded message.
     */
    private fun showWalletFunded(view: View, wallet: Wallet) {
        view.findViewById<View>(R.id.successImage).visibility = View.VISIBLE
        val walletFunded = view.findViewById<TextView>(R.id.walletFunded)
        walletFunded.visibility = View.VISIBLE
        val balance = wallet.balance
        val currency = wallet.offer.currency
        val walletBalance = formatRoundedAmount(balance, currency, activity as Context)
        view.findViewById<TextView>(R.id.balance).text = walletBalance
        walletFunded.text = resources?.getString(R.string.wallet_funded, walletBalance)
        // Only when the screen was opened from the checkout card list is the shared payment model
        // marked as processing.
        if (args.getBoolean("FROM_CHECKOUT_CARD_LIST")) {
            paymentSharedViewModel.setProcessing(true)
        }
        // Posts to the main looper so the success state stays visible for two seconds before
        // moving on to confirmation.
        Handler(Looper.getMainLooper()).postDelayed({
            submitPurchase()
        }, 2000)
    }

    /**
     * On RESULT_OK this reads paymentMethodData.tokenizationData.token from the PaymentData JSON
     * and hands it to the shared model. Once that job completes, it starts the wallet purchase
     * with the shared selected method and wallet details. A missing JSON key throws JSONException,
     * which shows the payment-failed error. A null intent and any other result code are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            111 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let { intent ->
                        try {
                            val paymentData = PaymentData.getFromIntent(intent)
                            // With no PaymentData or JSON, handling ends quietly and no error is
                            // shown.
                            val json = paymentData?.toJson() ?: return@let
                            val obj = JSONObject(json)
                            val token = obj.getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData")
                                    .getString("token")
                            paymentSharedViewModel.updatePaymentWithGPayToken(token)
                                    .invokeOnCompletion {
                                        val view = view
                                        val selectedMethod = paymentSharedViewModel.selectedMethod.value
                                        val walletDetails = paymentSharedViewModel.walletDetails
                                        if (view != null && selectedMethod != null && walletDetails != null) {
                                            startFunding(view)
                                            viewModel.purchaseWallet(
                                                    walletDetails.id, selectedMethod,
                                                    maxAllowedBalance = walletDetails.offerCost,
                                                    availableBalance = walletDetails.offerCost).observe(this, walletObserver)
                                        }
                                    }
                        } catch (exception: JSONException) {
                            showErrorMessage(PaymentError.PAYMENT_FAILED.errorString)
                        }
                    }
                }
                // A Google Pay error result shows the same payment-failed message as malformed
                // JSON.
                AutoResolveHelper.RESULT_ERROR -> {
                    showErrorMessage(PaymentError.PAYMENT_FAILED.errorString)
                }
                else -> {
                    // Do nothing.
                }
            }
        }
    }
}
