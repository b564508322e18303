/*
 * Shows a paged carousel of wallet offers, lets the user pick a payment method to fund the chosen
 * wallet, and hands confirmation to a subclass-supplied click listener. onViewCreated finds the
 * views, gets two activity-scoped view models, and wires observers that copy the shared selected
 * method and card into paymentSelector and viewModel. It then loads offers through
 * loadWalletOffers. Those offers feed showWalletPages, which builds the carousel, and
 * observeWalletData, which picks a default card, applies PayPal and handles selector clicks. The
 * page listener and the click handlers share selectedPosition and
 * paymentSharedViewModel.walletDetails.
 */
package app.payment.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.config.ResourceConfig
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.payment.ParkingSelectionViewModel
import app.payment.SelectedPaymentSharedViewModel
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import fe.PaymentItem
import paymentselection.NewWalletSelection
import app.ui.base.BasePaymentFragment
import message.MessageConfig
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import io.parking.core.data.Status
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.getAcceptedOfferPaymentMethods
import io.parking.core.data.reObserve
import io.parking.core.data.wallet.WalletPurchaseData
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.widgets.payment.PaymentSelector

abstract class WalletPaymentFragment : BasePaymentFragment {
    companion object {}

    constructor() : super()

    constructor(args: Bundle) : super(args)

    /**
     * Nothing in this class assigns these. They must be set before onViewCreated reads
     * viewModelFactory and the observers read viewModel; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PurchaseWalletViewModel
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navigationHandler: FlowNavigator
    lateinit var preferences: ResourceConfig
    protected lateinit var purchaseWalletSharedViewModel: ParkingSelectionViewModel

    /**
     * Assigned only when loadCards succeeds, so reading it earlier throws.
     */
    protected lateinit var paymentCards: List<Card>

    /**
     * Stays null until showWalletPages runs with a non-null applicationContext, which is why every
     * use goes through a safe call.
     */
    protected var walletAdapter: PaymentModel? = null
        private set

    // Index of the wallet page currently shown in the carousel
    protected var selectedPosition = 0

    protected lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel

    lateinit var paymentSelector: PaymentSelector
    lateinit var confirmButton: LoadingButton

    abstract fun bindWalletItems(view: View, list: List<PaymentModel.WalletItem>)
    abstract fun loadWalletOffers(function: (List<PaymentModel.WalletItem>?, Quote?) -> Unit)
    abstract val buttonClickListener: View.OnClickListener?
    abstract fun bindPaymentMethod(
        view: View,
        method: String,
        selectedAmount: Float?,
        walletBalance: Float
    )

    /**
     * Acts only on PayPal, Google Pay or card items and ignores any other kind. The amount falls
     * back to the balance: an item with amount null and balance 25 stores 25 twice. Publishing a
     * NewWalletSelection fires the selectedMethod observer from onViewCreated, which puts it into
     * paymentSelector and viewModel.
     */
    open fun applyWalletSelection(paymentItem: PaymentItem, walletItem: PaymentModel.WalletItem) {
        val isPaypal = paymentItem is PayPalSelection
        val isGP = paymentItem is GooglePaySelection
        val card = paymentItem as? CardPaymentItem

        if (isPaypal || isGP || card != null) {

            val cardType = when {
                isPaypal -> "paypal"
                isGP -> "googlepay"
                // A card item whose card is null gives an empty type.
                card != null -> card.card?.type.orEmpty()
                else -> ""
            }
            val walletPurchaseData = WalletPurchaseData(
                card?.card?.id,
                cardType,
                walletItem.walletId,
                walletItem.name,
                walletItem.label,
                walletItem.amount ?: walletItem.balance,
                walletItem.balance,
                walletItem.brand,
                walletItem.position,
                null
            )
            paymentSharedViewModel.setSelectedMethod(NewWalletSelection(walletPurchaseData))
        }


    }

    /**
     * Builds the carousel from data; the adapter's pages must keep the same order as data, because
     * onPageSelected indexes data by page position.
     */
    open fun showWalletPages(view: View, data: List<PaymentModel.WalletItem>) {
        val dotsIndicator = view.findViewById<WormDotsIndicator>(R.id.dots)
        val viewPager: ViewPager = view.findViewById(R.id.carousel)
        val padding = view.resources.getDimension(R.dimen.padding).toInt()
        // The dots appear only for two or more wallets: one wallet hides them with GONE.
        val actualWidth = if (data.size > 1) View.VISIBLE else View.GONE
        dotsIndicator.visibility = actualWidth
        // Disabling clipping and adding side padding lets neighbouring pages show at the edges.
        viewPager.clipToPadding = false
        viewPager.setPadding(padding, 0, padding, padding)
        viewPager.pageMargin = view.resources.getDimension(R.dimen.page_margin).toInt()
        // Without an application context none of the adapter, listeners or settings observer is
        // set up.
        applicationContext?.let { c ->
            walletAdapter = PaymentModel(c)
            walletAdapter?.setItems(data)
            walletAdapter?.actions?.subscribe { event ->
                when (event.action) {
                    // A tap with no payment item chosen shows an error, using the resource string
                    // or a literal fallback, and leaves walletDetails unchanged. Any other action
                    // is ignored.
                    PaymentModel.AppState.Action.CARD_TAP -> {
                        if (paymentSelector.paymentItem == null) {
                            showMessageConfigs(MessageConfig.error(
                                resources?.getString(R.string.error_payment_type_required) ?: "Please select a valid payment type to continue"))
                        } else {
                            paymentSharedViewModel.walletDetails = event.walletItem
                        }
                    }
                    else -> {}
                }
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Runs on every scroll callback, so it follows the page index reported during
                    // the drag. The selector click reads it to find the current wallet.
                    selectedPosition = position
                }

                // Rebinds the payment line and shared wallet details whenever a new page settles.
                override fun onPageSelected(position: Int) {
                    val walletItem = data[position]
                    bindPaymentMethod(view, walletItem.label, walletItem.amount, walletItem.balance)
                    paymentSharedViewModel.walletDetails = walletItem

                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // The adapter is attached only after settings finish loading, on success or error
            // alike. Missing data disables the wallet. The dots are bound afterwards so they can
            // read the adapter's page count.
            viewModel.settingsSource().load(true).observe(this) {
                if (it.status == Status.SUCCESS || it.status == Status.ERROR) {
                    viewPager.adapter = walletAdapter
                    walletAdapter?.setWalletEnabled(it.data?.isWalletEnabled ?: false)
                    dotsIndicator.setViewPager(viewPager)
                }
            }
        }

    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        // Runs after the base class has set up its payment clients.
        Analytics.inject(this)
    }

    /**
     * A null or empty offer list shows an error and skips all setup. Otherwise the first item is
     * bound by hand, because the page listener reacts only to page changes and not to the page
     * shown first.
     */
    private fun setupWalletOffers(view: View) {

        loadWalletOffers { list, quote ->
            if (list.isNullOrEmpty()) {
                showErrorMessage(R.string.wallet_offers_loading_failed)
            } else {

                showWalletPages(view, list)

                list.firstOrNull()?.let { item ->
                    bindPaymentMethod(
                        view,
                        item.label,
                        item.amount,
                        item.balance
                    )
                    paymentSharedViewModel.walletDetails = item
                }
                bindWalletItems(view, list)
                // Called last, and only with a non-empty list, which observeWalletData relies on
                // when it indexes walletItems[0].
                observeWalletData(view, quote, list)

            }

        }

    }

    /**
     * Does nothing when quote is null, so no card default, PayPal handling or selector click is
     * set.
     */
    open fun observeWalletData(
        view: View,
        quote: Quote?,
        walletItems: List<PaymentModel.WalletItem>
    ) {
        quote?.apply {

            // Accepted methods come from the first wallet; if the quote has none the list is
            // empty, and the card filter below then matches nothing.
            val acceptedPayments = getAcceptedOfferPaymentMethods(this, walletItems[0].walletId)?.paymentMethods
                ?: ArrayList()



            // Picks a default card. If viewModel.selectedCardId matches a loaded card, only that
            // card is kept. Otherwise cards are filtered by accepted type: with accepted ["visa"]
            // and cards [amex, visa], visa becomes the default. The first remaining card goes into
            // both paymentSelector and viewModel.
            viewModel.loadCards(false).reObserve(this@WalletPaymentFragment) { result ->
                if (Status.SUCCESS == result?.status) {
                    result.data?.let {
                        paymentCards = it
                    }


                    //Skip card selection if user have already selected a payment item
                    if (viewModel.paymentItem.value != null) return@reObserve

                    var selectedCards = result.data?.firstOrNull {
                        if (viewModel.selectedCardId != null)
                            it.id == viewModel.selectedCardId
                        else
                            false
                    }

                    var updateCards: ArrayList<Card>? = null
                    if (selectedCards != null) {
                        //Initial step to select card
                        updateCards = ArrayList(result.data.orEmpty().filter {
                            it.id == viewModel.selectedCardId
                        })
                    } else {
                        //Let's filter accepted cards
                        updateCards = result.data?.filter { card ->
                            acceptedPayments.contains(card.type)
                        }?.let { ArrayList(it) }
                    }

                    updateCards?.let { filteredList ->
                        filteredList.firstOrNull()?.let { defaultCard ->
                            val cardPaymentItem = CardPaymentItem(defaultCard)
                            paymentSelector.paymentItem = cardPaymentItem
                            viewModel.setPaymentItem(cardPaymentItem)

                            // Every wallet item is copied with the default card, and the copies
                            // replace the adapter's items, but only while the fragment is attached
                            // to an activity.
                            this@WalletPaymentFragment.activity?.let { _ ->
                                val walletItemUpdate = ArrayList(walletItems.map {
                                    it.copy(paymentItem = cardPaymentItem)
                                })
                                walletAdapter?.setItems(walletItemUpdate)
                            }

                        }

                    }
                }
            }


            // A loaded PayPal user is applied only while the shared selected card's type is
            // "paypal".
            viewModel.paypalUser().reObserve(this@WalletPaymentFragment) {
                if (Status.SUCCESS == it?.status) {

                    if (paymentSharedViewModel.selectedCard.value?.type != "paypal")
                        return@reObserve
                    it?.data?.paypalId?.let { id ->
                        val paypalSelection = PayPalSelection(id.toLong())
                        paymentSelector.paymentItem = paypalSelection
                        viewModel.setPaymentItem(paypalSelection)
                    }
                }
            }

            // Uses the wallet at selectedPosition, not always the first, so the filtered list
            // offers only that wallet's accepted methods.
            paymentSelector.setOnClickListener {
                //Accepted payment methods of the currently selected wallet
                val paymentTypes =
                    getAcceptedOfferPaymentMethods(this, walletItems[selectedPosition].walletId)?.paymentMethods ?: ArrayList()
                navigationHandler.pushFilteredList(
                    null,
                    router,
                    zoneId.toLong(),
                    id,
                    paymentTypes,
                    null,
                    viewModel.paymentItem.value,
                    true,
                    this@WalletPaymentFragment)
            }
        }
    }

    /**
     * The order matters: paymentSelector and both view models must exist before the observers and
     * setupWalletOffers use them. A missing activity throws an Exception.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        val appBar = view.findViewById<AppBarLayout>(R.id.appBar)
        confirmButton = view.findViewById(R.id.confirmButton)
        paymentSelector = view.findViewById(R.id.paymentSelector)
        val collapsingToolbar = appBar.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)

        collapsingToolbar.title = activity?.getString(R.string.select_wallet)
        bindToolbarWithDefaults(toolbar)


        paymentSharedViewModel = ViewModelProvider(
            (activity ?: throw Exception("Invalid Activity")) as FragmentActivity,
            viewModelFactory).get(SelectedPaymentSharedViewModel::class.java) ?: throw Exception("Invalid Activity")

        purchaseWalletSharedViewModel = ViewModelProvider(
                (activity ?: throw Exception("Invalid Activity")) as FragmentActivity,
                viewModelFactory).get(ParkingSelectionViewModel::class.java) ?: throw Exception("Invalid Activity")

        // Mirrors every selected method into the selector; a null method clears the selector but
        // leaves viewModel's item as it was.
        paymentSharedViewModel.selectedMethod.reObserve(this@WalletPaymentFragment) { selectedMethod ->
            paymentSelector.paymentItem = selectedMethod
            selectedMethod?.let { item ->
                viewModel.setPaymentItem(item)
            }
        }

        // Maps the selected method's card type string to a payment item by comparing it with
        // lowercased enum names such as "credit_card". Any other or missing type returns with no
        // change.
        paymentSharedViewModel.selectedCard.reObserve(this@WalletPaymentFragment) { selectedCard ->
            val paymentItem = when (paymentSharedViewModel.selectedMethod.value?.paymentData?.walletItem?.cardType) {
                PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase() -> GooglePaySelection("")
                PaymentOption.PaymentMethodTypes.PAYPAL.name.lowercase() -> PayPalSelection(0)
                PaymentOption.PaymentMethodTypes.CREDIT_CARD.name.lowercase() -> CardPaymentItem(card = selectedCard)

                else -> return@reObserve

            }
            paymentSelector.paymentItem = paymentItem
            viewModel.setPaymentItem(paymentItem = paymentItem)

        }
        // Started only after the observers exist, so selections made while offers load are picked
        // up.
        setupWalletOffers(view)
        // Whatever the subclass supplies is set, and a null listener leaves the button with no
        // handler.
        this@WalletPaymentFragment.confirmButton.button?.setOnClickListener(
            buttonClickListener
        )
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Passing false leaves attaching the view to the container to the caller.
        return inflater.inflate(R.layout.view_new_wallet, container, false)
    }
}
