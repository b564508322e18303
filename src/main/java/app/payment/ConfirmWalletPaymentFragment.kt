/*
 * Confirms a parking payment that goes through a prepaid wallet, on top of
 * BaseConfirmPaymentFragment. The layout comes from inflateView, and bindViews then finds the fee
 * and carousel views. showQuoteDetails fills in the fee total from the quote's first payment
 * option. onPaymentSuccess replaces the payment selector with a one-item wallet carousel, whose
 * manage action opens a sheet for changing the funding source or the reload amount. Every confirm
 * tap goes through onPayClicked, which either asks for a payment type, shows a reload dialog,
 * starts Google Pay through requestPayment or calls confirmPayment. The wallet and the selected
 * method are shared through paymentSharedViewModel, and a finished wallet purchase writes both
 * back.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import app.payment.confirm.bindTimeView
import app.payment.confirm.setupNewWalletButton
import app.payment.confirm.showWalletReloadDialog
import ge.GooglePaySelection
import paymentselection.NewWalletSelection
import app.payment.selection.WalletSelection
import app.payment.wallet.PaymentModel
import app.support.UserPreferences
import app.ui.amount.reloadAmountPickerSheet
import app.util.PaymentSheetBuilder
import app.util.formatAmount
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.isFullyValidated
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.quote.offerAcceptedCards
import io.parking.core.data.reObserve
import io.parking.core.data.wallet.ChargeOptions
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletPurchaseData
import io.parking.core.data.wallet.allAcceptedOfferPaymentTypes
import io.parking.core.data.wallet.paymentSelectorItem
import io.parking.core.ui.widgets.fees.FeeView

/**
 * Confirm payment screen for wallet payments, built on [BaseConfirmPaymentFragment].
 */
class ConfirmWalletPaymentFragment(args: Bundle) : BaseConfirmPaymentFragment(args) {

    /**
     * These views are lateinit and set only in bindViews, so every method that reads them depends
     * on bindViews having run first.
     */
    private lateinit var totalFeeContainer: LinearLayout
    private lateinit var totalFeeView: TextView
    private lateinit var feeView: FeeView
    private lateinit var carouselContainer: LinearLayout
    private lateinit var carousel: ViewPager
    private lateinit var feesDeductionText: TextView

    /**
     * Sends confirm taps to onPayClicked with confirmButton as the view. Keeping it in a field
     * makes getConfirmClickListener return the same listener instance each time.
     */
    private val clickListener = View.OnClickListener { onPayClicked(confirmButton) }

    override fun getConfirmClickListener() = clickListener

    /**
     * Does nothing while the fragment has no activity. Otherwise it shows a sheet with two wallet
     * actions, funding source and reload amount.
     */
    private fun showManageWalletSheet() {
        activity?.let { ctx ->
            PaymentSheetBuilder(ctx).apply {
                setItems(
                    listOf(
                        getStringOrEmpty(R.string.update_funding_source),
                        getStringOrEmpty(R.string.adjust_reload_amount)
                    )
                )
                setItemLayoutRes(R.layout.view_menu_item_centered)
                setLayoutRes(R.layout.view_setup_wallet_alert)
                setIconRes(R.drawable.money)
                setTitle(resources?.getString(R.string.manage_wallet))
                setItemCallback { _, idx ->
                    val actionItem = items[idx]
                    // The tapped item is matched by its localized text rather than its position,
                    // so setItems and these branches must use the same string resources.
                    when (actionItem) {
                        getStringOrEmpty(R.string.update_funding_source) -> {
                            // Runs only when a quote is loaded and the shared wallet is set. The
                            // quote is then marked as loaded, and navigation goes to a payment
                            // selector filtered to the wallet's accepted offer payment types.
                            viewModel.quote.value?.let { quote ->
                                setQuoteLoaded(true)
                                val wallet = paymentSharedViewModel.wallet ?: return@setItemCallback
                                mainNavigationEventHandler.pushFilteredTarget(
                                    router, this@ConfirmWalletPaymentFragment,
                                    true, quote.isWalletOnly, wallet.paymentSelectorItem,
                                    wallet.allAcceptedOfferPaymentTypes
                                )
                            }
                        }
                        getStringOrEmpty(R.string.adjust_reload_amount) -> {
                            activity?.let { currentActivity ->
                                val wallet = paymentSharedViewModel.wallet ?: return@setItemCallback
                                // The first lambda looks up the picked amount in the offer's
                                // chargeOptions and requests a wallet purchase with that option.
                                // The second lambda preselects the option whose amount equals
                                // rechargeAmount, so options 10, 20, 50 with a recharge of 20
                                // select index 1.
                                reloadAmountPickerSheet(currentActivity, { selectedAmount ->
                                    val walletChargeOptions = wallet.offer.chargeOptions[selectedAmount]
                                    observeWalletPurchase(wallet, walletChargeOptions)
                                }, {
                                    val chargeOptions = wallet.offer.offerChargeOptions
                                    setOptions(chargeOptions)
                                    val index = chargeOptions.indexOfFirst { item -> item.amount == wallet.rechargeAmount }
                                    setSelectedIndex(index)
                                }).show()
                            }
                        }
                    }
                }
                build().show()
            }.build()
        }
    }


    /**
     * Returns without a request when the wallet has no payment selector item. When options is
     * null, for example because the lookup found nothing, the wallet's current rechargeAmount is
     * charged instead.
     */
    private fun observeWalletPurchase(wallet: Wallet, options: ChargeOptions?) {
        val paymentMethod = wallet.paymentSelectorItem ?: return
        val amount = options?.value ?: wallet.rechargeAmount
        val purchaseLiveData = viewModel.purchaseWallet(wallet.id, paymentMethod, wallet.autoRecharge, amount)
        // Observes through reObserve with this fragment as owner and sends every state to
        // handleResource.
        purchaseLiveData.reObserve(this) { resource -> handleResource(resource) }
    }

    /**
     * Maps the purchase status onto the confirm button's loading state. A successful purchase that
     * returns a wallet replaces both the selected method and the shared wallet, so later reads of
     * paymentSharedViewModel.wallet see the updated balance and settings. A success with null data
     * only stops loading.
     */
    private fun handleResource(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val item = resource.data as Wallet?
                confirmButton.setLoading(false)
                if (item != null) {
                    paymentSharedViewModel.setSelectedMethod(WalletSelection(item))
                    paymentSharedViewModel.wallet = item
                }

            }
            Status.ERROR -> {
                confirmButton.setLoading(false)
                showServerError()
            }
            Status.LOADING -> {
                confirmButton.setLoading(true)
            }
        }
    }

    /** Shows the wallet carousel and its manage wallet actions */
    override fun onPaymentSuccess() {
        // show carousel logic
        val wallet = paymentSharedViewModel.wallet ?: return
        // The carousel always holds exactly one item, built from the shared wallet's offer,
        // balance and payment selector item, with the literal empty string and 0f passed as given.
        val items = listOf(PaymentModel.WalletItem(
            wallet.offer.id, "", wallet.offer.currency, wallet.balance, 0f, wallet.offer.name,
            null, wallet.paymentSelectorItem, true))

        // Hiding the selector and showing carouselContainer also changes onPayClicked, whose
        // payment-type prompt runs only while both are GONE.
        paymentSelectorView.visibility = View.GONE

        carousel.visibility = View.VISIBLE
        carouselContainer.visibility = View.VISIBLE
        feesDeductionText.visibility = View.VISIBLE

        // wallet actions container
        view?.findViewById<ConstraintLayout>(R.id.manageWalletContainer)?.visibility = View.VISIBLE

        // The shadow is visible only once the content has scrolled away from the top, where
        // scrollY is 0.
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            view?.findViewById<View>(R.id.shadow)?.visibility = if (scrollY == 0) View.INVISIBLE else View.VISIBLE
        })

        // Side and bottom padding, together with clipToPadding false, lets neighbouring pages show
        // at the edges, and pageMargin spaces them apart. If the view is gone, offset is null and
        // the padding stays as it was.
        val offset = view?.resources?.getDimension(R.dimen.padding)?.toInt()
        carousel.clipToPadding = false
        offset?.let { carousel.setPadding(it, 0, it, it) }
        carousel.pageMargin = carousel.resources.getDimension(R.dimen.page_margin).toInt()


        // Each call creates a new PaymentModel, which replaces sessionState and the adapter, and
        // subscribes to its actions. Only MANAGE_WALLET is acted on.
        context?.let { ctx ->
            sessionState = PaymentModel(ctx)
            carousel.adapter = sessionState
            sessionState?.setItems(items)
            sessionState?.actions?.subscribe { event ->
                when (event.action) {
                    PaymentModel.AppState.Action.MANAGE_WALLET -> showManageWalletSheet()
                    else -> { /* no-op */
                    }
                }
            }
        }

    }

    /**
     * Fees and total come only from the quote's first payment option. Without fee items the fee
     * container keeps its current visibility. The time view and the new-wallet button are bound in
     * every case.
     */
    override fun showQuoteDetails(quote: Quote, view: View) {
        // view quote fee details
        val fee = quote.paymentOptions?.getOrNull(0)?.items
        val total = quote.paymentOptions?.getOrNull(0)?.total
        if (fee != null) {
            totalFeeContainer.visibility = View.VISIBLE
            totalFeeView.text = total?.let { formatAmount(it, quote.currency!!, activity!!) }
            feeView.setFeesWithTotal(quote.currency!!, fee, null)
        }

        bindTimeView(quote, view)
        setupNewWalletButton(quote, view)

    }


    override fun bindViews(view: View) {
        // The base views, such as the confirm button and payment selector, are bound first, then
        // this screen's own views.
        super.bindViews(view)
        totalFeeContainer = view.findViewById(R.id.totalFeeContainer)
        totalFeeView = view.findViewById(R.id.totalFee)
        feeView = view.findViewById(R.id.feeView)
        carouselContainer = view.findViewById(R.id.carouselContainer)
        carousel = view.findViewById(R.id.carousel)
        feesDeductionText = view.findViewById(R.id.feesDeductionText)
    }

    /**
     * Works in three stages: it asks for a payment type when none has been chosen yet, handles a
     * wallet that must be reloaded, and otherwise either confirms directly or pays through Google
     * Pay.
     */
    fun onPayClicked(view: View) {

        // This checks if the user still has to select a payment type
        if ((paymentSelectorView.visibility == View.GONE) && (viewModel.quote.value?.isFullyValidated != true) && (carouselContainer.visibility == View.GONE)) {
            val quote = viewModel.quote.value
            val isWallet = quote?.isWalletOnly ?: false
            // show payment types
            val paymentTypes = paymentTypesFor(isWallet)

            // A wallet-only quote with a saved card or linked PayPal skips the type sheet and
            // opens the targeted location screen with the selected amount as a Long. With no
            // selected amount, the tap just ends here.
            if (isWallet && (cards.isNotEmpty() || isPaypalLinked)) {
                viewModel.getSelectedAmount()?.let { amount ->
                    mainNavigationEventHandler.pushTargetedLocationScreen(router, amount.toLong(), this, true)
                }
                return
            }

            // With fewer than two payment types, the first one is chosen without asking.
            if (paymentTypes.size < 2) {
                onPaymentTypeSelected(paymentTypes.first(), isWallet)
                return
            }

            // Otherwise the user picks from a sheet of payment types, and the choice goes to
            // onPaymentTypeSelected with the same wallet flag.
            activity?.let { ctx ->
                PaymentSheetBuilder(ctx).apply {
                    setLayoutRes(null)
                    setItems(paymentTypes)
                    setItemCallback { _, idx ->
                        onPaymentTypeSelected(items[idx], isWallet)
                    }
                    build().show()
                }.build()
            }
            return
        }
        // At this point the user has selected a payment type
        val selectedItem = paymentSharedViewModel.selectedMethod.value
        // The preference is written on every confirm that gets past selection, and is true only
        // for a GooglePaySelection.
        UserPreferences(sharedPreferences).isGooglePaymentPreferred = selectedItem is GooglePaySelection
        // A positive unit count means the wallet must be reloaded first, and the selection is then
        // handled as a WalletSelection. The total is units times the first charge option's fee, so
        // 3 units at 5.0 gives 15.0 before rounding. Without any charge option the tap does
        // nothing.
        val units = viewModel.countUnits(selectedItem, isExtendingSession)

        if (units > 0) {
            val selectedWallet = selectedItem as WalletSelection
            val fee = selectedWallet.wallet.offer.chargeOptions.firstOrNull() ?: return
            val total = formatRoundedAmount((units * fee.fee), selectedWallet.wallet.offer.currency, activity!!)

            // A wallet funded through Google Pay matches the lowercase enum name "googlepay".
            // After the dialog it requests a Google Pay charge for the reload instead of
            // confirming on the server.
            if (selectedWallet.wallet.thirdParty?.equals(PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase()) == true) {
                showWalletReloadDialog(total) {
                    val acceptedCards = selectedWallet.wallet.offer.acceptedCards
                    val currency = selectedWallet.wallet.offer.currency
                    // The purchase data only carries the reload balance, units times fee, and the
                    // offer currency into requestPayment. The operator currency is uppercased
                    // before being passed along.
                    val purchaseData = WalletPurchaseData(null, "", 0L, "", "", units * fee.fee, 0f, currency, null, null)
                    val amount = purchaseData.balance
                    val purchaseTargetCurrency = purchaseData.currency
                    val operatorCurrency = operatorPreferences.currencyCode.uppercase()
                    requestPayment(amount, purchaseTargetCurrency, operatorCurrency, acceptedCards)
                }
                return
            }

            showWalletReloadDialog(total) {
                // a wallet only quote needs a funding source for the wallet first
                val wallet = paymentSharedViewModel.wallet
                // A wallet-only quote whose wallet has no card, no PayPal id and no third party
                // still needs a funding source. The wallet is flagged as selected and the user is
                // sent to pick one. Any other case confirms right away.
                if ((viewModel.quote.value?.isWalletOnly == true) && (wallet != null) && (wallet.card == null && wallet.paypal_id == null) && (wallet.thirdParty == null)) {
                    viewModel.quote.value?.let { currentQuote ->
                        paymentSharedViewModel.setWalletSelected(
                            true
                        )
                        setQuoteLoaded(true)
                        mainNavigationEventHandler.pushFilteredTarget(
                            router, this,
                            true, currentQuote.isWalletOnly, wallet.paymentSelectorItem,
                            wallet.allAcceptedOfferPaymentTypes
                        )
                    }

                } else {
                    confirmPayment(view)
                }
            }
            return
        }

        // From here, a new-wallet purchase with card type "googlepay" or a GooglePaySelection goes
        // to Google Pay, and every other method is confirmed directly.
        val walletSelection = selectedItem as? NewWalletSelection

        if (walletSelection?.purchaseData?.cardType != "googlepay" && selectedItem !is GooglePaySelection) {
            confirmPayment(view)
            return
        }

        val acceptedCards = viewModel.quote.value?.offerAcceptedCards ?: emptyList()

        // Google Pay on the quote itself charges the first payment option's total in the quote
        // currency. A new wallet charges its purchase balance in the purchase currency.
        val amount = if (selectedItem is GooglePaySelection) {
            viewModel.quote.value?.paymentOptions?.getOrNull(0)?.total!!
        } else {
            walletSelection?.purchaseData?.balance!!
        }

        val purchaseTargetCurrency = if (selectedItem is GooglePaySelection) {
            viewModel.quote.value?.currency!!
        } else {
            walletSelection?.purchaseData?.currency!!
        }

        val operatorCurrency = operatorPreferences.currencyCode.uppercase()
        // Handle google pay as a third party
        requestPayment(amount, purchaseTargetCurrency, operatorCurrency, acceptedCards)

    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Inflated without attaching, so the container only supplies layout parameters.
        return inflater.inflate(R.layout.view_confirm_wallet_payment, container, false)
    }


    companion object {
        /**
         * Packs the screen arguments into the Bundle passed to the constructor. The nullable
         * zoneSmsEnabled, sessionId and addedCardId are written only when non-null, so a missing
         * key stands for null. isCommercialZoneSelected is stored under its own un-prefixed key.
         */
        fun newInstance(
            zoneId: Long,
            zoneName: String,
            zoneNumber: String,
            spaceOrLPN: String,
            quoteId: Long,
            sessionId: Long?,
            isQuickPark: Boolean,
            zoneSmsEnabled: Boolean?,
            fromActiveSessions: Boolean,
            fromQuickPark: Boolean,
            addedCardId: Long?,
            showMultipleWalletOffers: Boolean,
            locationType: String,
            isCommercialZoneSelected: Boolean
        ): ConfirmWalletPaymentFragment {
            return ConfirmWalletPaymentFragment(Bundle().apply {
                putLong("BUNDLE_QUOTE_ID", quoteId)
                putLong("BUNDLE_ZONE_ID", zoneId)
                putString("BUNDLE_ZONE_NAME", zoneName)
                putString("BUNDLE_SPACE_OR_LPN", spaceOrLPN)
                putString("BUNDLE_ZONE_NUMBER", zoneNumber)
                putBoolean("BUNDLE_IS_QUICK_PARK", isQuickPark)
                putBoolean("BUNDLE_SHOW_MULTIPLE_WALLET_OFFERS", showMultipleWalletOffers)
                putString("BUNDLE_LOCATION_TYPE", locationType)
                zoneSmsEnabled?.let { putBoolean("BUNDLE_ZONE_SMS_ENABLED", it) }
                sessionId?.let { putLong("BUNDLE_SESSION_ID", it) }
                putBoolean("BUNDLE_FROM_ACTIVE_SESSIONS", fromActiveSessions)
                putBoolean("BUNDLE_FROM_QUICK_PARK", fromQuickPark)
                addedCardId?.let { putLong("BUNDLE_ADDED_CARD_ID", it) }
                putBoolean("isCommercialZoneSelected", isCommercialZoneSelected)
            })
        }
    }
}
