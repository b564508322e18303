/*
 * Runs the screen that funds a wallet from an offer, from loading the offers through payment to a
 * success view that closes itself. loadWalletOffers fetches the offers, keeps them in the offers
 * field and turns them into wallet items for the parent's callback. observeWalletData then picks a
 * payment method, and the confirm click routes on its type. Card and PayPal fund the wallet
 * straight away, while Google Pay calls requestPayment and funds only after onActivityResult gets
 * a token under request code 111. Every funding call reports to walletObserver, which shows the
 * new balance and pops the screen two seconds later.
 */
package app.wallet.fund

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
import app.payment.wallet.PaymentModel
import app.payment.wallet.WalletPaymentFragment
import app.util.formatRoundedAmount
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
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.quote.Quote
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet
import errors.PaymentErrors.PaymentError
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class WalletFundingFragment(args: Bundle) : WalletPaymentFragment(args) {

    private lateinit var loading : ProgressBar
    private lateinit var fundWalletContainer: LinearLayout
    private lateinit var appBar: View
    /**
     * Stays null until the offers load succeeds. observeWalletData reads it to match the current
     * offer, and the Google Pay branch reads it to get the amount and currency.
     */
    private var offers: List<Offer>? = null
    override val screenTag = "purchase_wallet"
    override val buttonClickListener = View.OnClickListener { onConfirmClick(it) }
    /**
     * One observer is shared by all three fundWallet calls, so every funding result goes through
     * onWalletResource.
     */
    private val walletObserver = Observer<Resource<Wallet>> { onWalletResource(it) }

    /**
     * Binds the lateinit views, including the inherited paymentSelector and confirmButton, so
     * these must be set before any other method here touches them.
     */
    override fun onViewCreated(v: View) {
        super.onViewCreated(v)

        loading = v.findViewById(R.id.loading)
        fundWalletContainer = v.findViewById(R.id.fundWalletContainer)
        paymentSelector = v.findViewById(R.id.paymentSelector)
        confirmButton = v.findViewById(R.id.confirmButton)
        appBar = v.findViewById(R.id.appBar)
        appBar.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = ""
        paymentSelector.findViewById<TextView>(R.id.paymentTypeLabel).text = getStringOrEmpty(R.string.funding_source)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_new_wallet_only, container, false)
    }

    /**
     * Hides the selector, button, app bar and funding text while a funding request runs. The
     * loading spinner itself is driven separately by onWalletResource.
     */
    private fun showLoading() {
        confirmButton.setLoading(true)
        paymentSelector.visibility = View.GONE
        confirmButton.visibility = View.INVISIBLE
        appBar.visibility = View.INVISIBLE
        fundWalletContainer.visibility = View.GONE
    }

    /**
     * The amount is formatted with the given currency and shown twice, once on its own and once
     * inside the wallet_text string.
     */
    override fun bindPaymentMethod(view: View, currency: String, chargeAmount: Float?, amount: Float) {
        fundWalletContainer.visibility = View.VISIBLE
        val balance = formatRoundedAmount(amount, currency, activity as Context)
        val walletText = resources?.getString(R.string.wallet_text, balance)
        view.findViewById<TextView>(R.id.walletFunded).text = balance
        view.findViewById<TextView>(R.id.walletText).text = walletText
        view.findViewById<TextView>(R.id.fundWalletText).text = resources?.getString(R.string.wallet_fund)
        confirmButton.button?.text = resources?.getString(R.string.wallet_fund_confirm)
    }

    override fun loadWalletOffers(callback: (walletItems: List<PaymentModel.WalletItem>?, quote: Quote?) -> Unit) {

        // Each successful Offer becomes one OFFER-keyed wallet item built from its id, currency,
        // initial charge fee and name. The quote passed on is always null. An error hands null
        // items to the callback, and LOADING only keeps the button spinner on.
        viewModel.loadOffers().observe(this, Observer {resource ->
            when(resource.status) {
                Status.SUCCESS -> {
                    confirmButton.setLoading(false)
                    offers = resource.data
                    callback( resource.data?.map {
                        PaymentModel.WalletItem(
                                it.id,
                                PaymentOption.PaymentOptionKeys.OFFER.name,
                                it.currency,
                                null,
                                it.initialCharge.fee,
                                it.name,
                                null,
                                null)
                    }, null)
                }
                Status.ERROR -> {
                    confirmButton.setLoading(false)
                    callback(null, null)
                }
                Status.LOADING -> {
                    confirmButton.setLoading(true)
                }
            }
        })
    }

    override fun bindWalletItems(view: View, walletItems: List<PaymentModel.WalletItem>) {}

    override fun observeWalletData(view: View, quote: Quote?, walletItems: List<PaymentModel.WalletItem>) {
        // walletItems must hold at least one item, because index 0 is read directly and an empty
        // list throws. If no loaded offer has a matching id, currentOffer is null and cards are
        // not narrowed by offer.
        val currentOffer: Offer? = offers?.firstOrNull {
            it.id == walletItems[0].walletId
        }
        // A method already chosen in the shared view model wins; cards are loaded only when
        // nothing has been selected yet.
        paymentSharedViewModel.selectedMethod.value?.let {
            paymentSelector.paymentItem = it
        } ?: run {
            viewModel.loadCards(true).observe(this, Observer {
                when(it.status) {
                    Status.SUCCESS -> {
                        // Keeps only default cards, then, when an offer is known, only those whose
                        // type the offer lists. For example, default cards of types A and B with
                        // an offer accepting only A leave just A, which becomes the selection; an
                        // empty result leaves nothing selected.
                        var filteredList: List<Card>? = it.data?.filter {card ->
                            card.isDefault == true
                        }
                        if(currentOffer != null && filteredList != null) {
                            filteredList = ArrayList<Card>().apply {
                                filteredList.forEach {filteredCard ->
                                    if(currentOffer.paymentMethods.contains(filteredCard.type)) {
                                        add(filteredCard)
                                    }
                                }
                            }
                        }
                        filteredList?.firstOrNull()?.let { card ->
                            val item = CardPaymentItem(card)
                            paymentSelector.paymentItem = item
                            viewModel.setPaymentItem(item)
                        }
                    }
                    else -> {}
                }
            })
        }
        // Opens the payment picker in buy-credit mode, limited to the offer's payment methods when
        // an offer matched.
        paymentSelector.setOnClickListener { _ ->
            navigationHandler.pushFilteredTarget(router, this, isBuyCredit = true, selectedPaymentItem = paymentSharedViewModel.selectedMethod.value, issuerNameList = currentOffer?.paymentMethods)
        }
    }

    /**
     * The nested pair bundles the view, the view model's payment item and the shared wallet
     * details. If any of them is null the click does nothing, and a null selector item shows an
     * error instead.
     */
    private fun onConfirmClick(v: View) {

        (view to viewModel.paymentItem.value to paymentSharedViewModel.walletDetails).let {
            if (it.first.first == null || it.first.second == null || it.second == null) return@let
            val selectedMethod = (it.first.second as PaymentItem)

            if (paymentSelector.paymentItem == null) {
                showMessageConfigs(MessageConfig.error(resources?.getString(R.string.error_payment_type_required) ?: "Please select a valid payment type to continue"))
                return@let
            } else {
                when {
                    selectedMethod is CardPaymentItem -> {
                        showLoading()
                        viewModel.fundWallet(
                                paymentInfoItem = it.second!!.walletId,
                                paymentItem = selectedMethod,
                                paymentId = it.second!!.paymentId,
                                walletId = it.second!!.paymentId).observe(this, walletObserver)
                    }
                    selectedMethod is GooglePaySelection -> {
                        // Google Pay charges the first loaded offer's initial charge value. The
                        // country code is upper-cased with Locale.ROOT and becomes empty when it
                        // is missing.
                        offers?.let {offers ->
                            offers.firstOrNull()?.let {
                                requestPayment(it.initialCharge.value, it.currency, preferences.countryCode.orEmpty().uppercase(Locale.ROOT), it.acceptedCards)
                            }
                        }
                    }
                    selectedMethod is PayPalSelection -> {
                        // A PayPal selection with id 0 is not funded; it opens the pushDfScreen
                        // route instead.
                        if (selectedMethod.id != 0L) {
                            showLoading()
                            viewModel.fundWallet(
                                    paymentInfoItem = it.second!!.walletId,
                                    paymentItem = selectedMethod,
                                    paymentId = it.second!!.paymentId,
                                    walletId = it.second!!.paymentId).observe(this, walletObserver)
                        } else {
                            navigationHandler.pushDfScreen(router, null, true, true, true, false)
                        }
                    }
                    else -> {
                        // Any other payment item type shows a server error and leaves the screen.
                        showServerError()
                        popRouter()
                    }
                }
            }
        }
    }

    /**
     * On success, both the view and the wallet data must be present. If either is null nothing
     * changes, and the spinner stays visible.
     */
    private fun onWalletResource(resource: Resource<Wallet>) {
        when(resource.status) {
            Status.SUCCESS -> {
                view?.let {v ->
                    resource.data?.let { wallet ->
                        loading.visibility = View.GONE
                        showFundedWallet(v, wallet)
                    }
                }
            }
            Status.ERROR -> {
                loading.visibility = View.GONE
                // Flags the error on the shared view model before popping, so the screen
                // underneath can react to it.
                purchaseWalletSharedViewModel.paymentError.value = true
                popRouter()
            }
            Status.LOADING -> {
                loading.visibility = View.VISIBLE
            }
        }
    }

    private fun showFundedWallet(v: View, wallet: Wallet) {
        v.findViewById<View>(R.id.successImage).visibility = View.VISIBLE
        val wallerFunded = v.findViewById<TextView>(R.id.walletFunded)
        wallerFunded.visibility = View.VISIBLE
        // The balance uses the funded offer's currency, not the one passed to bindPaymentMethod.
        val balance = formatRoundedAmount(wallet.balance, wallet.offer.currency, activity as Context)
        v.findViewById<TextView>(R.id.balance).text = balance
        wallerFunded.text = resources?.getString(R.string.wallet_funded, balance)
        // Only screens opened with this argument mark the shared payment as processing. With the
        // Bundle from createInstance, getBoolean returns false.
        if(args.getBoolean("FROM_CHECKOUT_CARD_LIST")) {
            paymentSharedViewModel.setProcessing(true)
        }
        // The success state stays on screen for 2000 ms on the main looper before the router is
        // popped.
        Handler(Looper.getMainLooper()).postDelayed({
            finishAfterDelay()
        }, 2000)
    }

    private fun finishAfterDelay() {
        popRouter()
    }

    companion object Factory {
        /**
         * Creates the screen with an empty Bundle, so every argument read from args takes its
         * default value.
         */
        fun createInstance() = WalletFundingFragment(Bundle())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Google Pay payment request
            111 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data == null) return
                        // The token is read from the path paymentMethodData, then
                        // tokenizationData, then token in the payment JSON. A missing key throws
                        // JSONException, which shows the payment-failed message.
                        val paymentData = PaymentData.getFromIntent(data)
                        try {
                            paymentData?.toJson()?.let {
                                JSONObject(it)
                                        .getJSONObject("paymentMethodData")
                                        .getJSONObject("tokenizationData")
                                        .getString("token")
                            }?.let {
                                // Funding waits until the token update job completes, then uses
                                // the shared view model's selected method rather than
                                // viewModel.paymentItem. It is skipped if the view is gone or
                                // either the method or the wallet details is null.
                                paymentSharedViewModel.updatePaymentWithGPayToken(it).invokeOnCompletion {
                                    view?.let {
                                        (paymentSharedViewModel.selectedMethod.value to paymentSharedViewModel.walletDetails).let {
                                            if (it.first == null || it.second == null) return@let
                                            val selectedMethod = (it.first as PaymentItem)
                                            showLoading()
                                            viewModel.fundWallet(
                                                    paymentInfoItem = it.second!!.walletId,
                                                    paymentItem = selectedMethod,
                                                    paymentId = it.second!!.paymentId,
                                                    walletId = it.second!!.paymentId
                                            ).observe(this, walletObserver)
                                        }
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            showErrorMessage(PaymentError.PAYMENT_FAILED.errorString)
                        }

                    }
                    // An error result from the Google Pay resolution shows the same payment-failed
                    // message as a bad token.
                    AutoResolveHelper.RESULT_ERROR -> {
                        showErrorMessage(PaymentError.PAYMENT_FAILED.errorString)
                    }
                    Activity.RESULT_CANCELED -> {
                        // user canceled the request
                    }
                }
            }
        }
    }
}
