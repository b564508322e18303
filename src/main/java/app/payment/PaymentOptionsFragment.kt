/*
 * Shows the payment methods a user can pick for a parking zone and returns the choice through an
 * activity-scoped SelectedPaymentSharedViewModel, popping the router after each selection.
 * Arguments come from the bundle built by newInstance. initPaymentClients injects dependencies and
 * obtains the shared view models, which onViewCreated needs, so it must run first. Wallet and card
 * LiveData are merged into one status-only stream: the lists are kept in fields, and the stream
 * drives the status views and the adapter. The toolbar's add button either opens an add flow
 * directly, shows an error, or opens an options sheet whose pick comes back through
 * OptionsViewModel.
 */
package app.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.Injector as Analytics
import fe.PaymentItem
import app.navigation.FlowNavigator
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import app.payment.selection.WalletSelection
import app.session.ui.addIfNotNull
import app.support.viewBinding
import app.toolbar.ToolbarElevationListener
import app.ui.base.BasePaymentFragment
import app.util.BottomSheetOptionsDialog
import app.util.OptionsViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.isExpired
import io.parking.core.data.reObserve
import io.parking.core.data.user.User
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.zone.Zone
import app.ui.binding.CompanionListBinding as ViewCheckoutPaymentListBinding
import io.parking.core.ui.widgets.StatusViews
import java.util.Locale
import javax.inject.Inject

/**
 * Implements RetryListener so the retry control on the error status view reloads the lists.
 */
class PaymentOptionsFragment : BasePaymentFragment, StatusViews.RetryListener {

    /**
     * Callers should build instances through newInstance, which writes every bundle key this class
     * reads later.
     */
    constructor(args: Bundle) : super(args)

    val binding by viewBinding(ViewCheckoutPaymentListBinding::bind)
    /**
     * The string ids of these two options are also the values handleOptionSelected matches on when
     * the sheet reports a pick.
     */
    private val bottomSheetOptions = arrayListOf(
        BottomSheetOptionsDialog.Option(
            R.drawable.ic_creditcard,
            R.string.credit_card
        ),
        BottomSheetOptionsDialog.Option(
            R.drawable.ic_wallet,
            R.string.prefunded_wallet
        )
    )

    @Inject
    lateinit var viewModel: ZoneViewModel
    private lateinit var bottomSheetOptionsListViewModel: OptionsViewModel
    /**
     * Obtained with the activity as owner, so other fragments in the same activity see the card,
     * wallet and method set here.
     */
    private lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHandler: FlowNavigator

    private lateinit var adapter: PaymentMethodAdapter
    /**
     * Filled by the wallet and card sources in observeViewModel and read when the merged stream
     * reports success.
     */
    private lateinit var cards: List<Card>
    private lateinit var wallets: List<Wallet>
    /**
     * Counts SUCCESS statuses from the merged stream and is reset to zero on every
     * observeViewModel call.
     */
    private var loadCount: Int = 0

    /**
     * Kept as a field so the same observer instance is handed to reObserve on each load and retry.
     */
    private val resourceObserver = Observer<Resource<Any>> { resource -> onCardsResource(resource) }
    private val optionObserver = Observer<Int> { option -> handleOptionSelected(option) }

    private var screenName = "select_payment"
    override val screenTag get() = screenName

    /**
     * A null or unknown id falls through to the empty branch.
     */
    private fun handleOptionSelected(option: Int?) {
        when (option) {
            R.string.credit_card -> navigateToAddCard()
            R.string.prefunded_wallet -> navigateToAddWallet()
            else -> { /* Do nothing. */ }
        }
    }

    private fun navigateToAddCard() = navigationHandler.pushSpaceSelection(router)

    private fun navigateToAddWallet() {
        navigationHandler.pushAddWallet(
            router,
            requireArguments().getLong("QUOTE_ID"),
            this@PaymentOptionsFragment,
            true
        )
    }

    /**
     * Null option lists are handled per key: a null PAYMENT_OPTIONS writes no entry, while null
     * wallet ids or flags are stored as null arrays, so the adapter setters later receive null.
     */
    companion object Factory {
        fun newInstance(
            zoneId: Long,
            quoteId: Long,
            paymentOptions: List<String>?,
            userWallets: List<Long>?,
            walletFlags: List<Boolean>?,
            selectedMethod: PaymentItem?,
            fromPurchaseWallet: Boolean
        ) = PaymentOptionsFragment(
            Bundle().apply {
                putLong("ZONE_ID", zoneId)
                putLong("QUOTE_ID", quoteId)

                paymentOptions?.let { putStringArrayList("PAYMENT_OPTIONS", ArrayList<String>(it)) }
                putLongArray("USER_WALLETS", userWallets?.toLongArray())
                putBooleanArray("WALLET_FLAGS", walletFlags?.toBooleanArray())
                // A PaymentItem that is not Parcelable is stored as null, so the adapter starts
                // with no preselected method.
                putParcelable("SELECTED_METHOD", selectedMethod as? Parcelable)
                putBoolean("FROM_PURCHASE_WALLET", fromPurchaseWallet)
            }
        )
    }

    override fun navigateBack() { popRouter() }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View { return inflater.inflate(R.layout.view_checkout_payment_list, container, false) }

    /**
     * Handles only the add-payment-method item. Other ids go to the base options handler.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_payment_method -> {
                // In the purchase-wallet flow, the accepted options are not checked and the
                // add-card flow opens directly.
                val fromPurchaseWallet = requireArguments().getBoolean("FROM_PURCHASE_WALLET")
                when {
                    fromPurchaseWallet -> navigateToAddCard()
                    else -> {
                        // If PAYMENT_OPTIONS is absent, nothing opens, but the click is still
                        // reported as handled.
                        requireArguments().getStringArrayList("PAYMENT_OPTIONS")?.let { paymentOptions ->
                            val hasWallet = paymentOptions.contains("WALLET".lowercase(
                                Locale.ROOT))
                            // A wallet key also counts as an offer. For example, ["offer"] gives
                            // hasOffer true and hasWallet false, and ["wallet"] gives both true.
                            val hasOffer = paymentOptions.contains(PaymentOption.PaymentOptionKeys.OFFER.name.lowercase(
                                Locale.ROOT)) || hasWallet

                            var hasCards = false

                            // Compares each credit-card constant's lowercase name against the
                            // options. Once one matches, the later constants are skipped.
                            PaymentOption.PaymentOptionCreditCards.values().forEach { card ->
                                if (!hasCards) { hasCards = paymentOptions.contains(card.name.lowercase(Locale.ROOT)) }
                            }

                            // The first argument is always false here. The result picks one of the
                            // four PaymentAction branches below.
                            val displayState = resolveDisplayState(false, hasOffer, hasCards)

                            when (displayState) {
                                PaymentAction.ADD_CARD -> navigateToAddCard()
                                PaymentAction.ADD_WALLET -> navigateToAddWallet()
                                PaymentAction.SHOW_ERROR -> showErrorMessage(R.string.existing_wallet_error)
                                PaymentAction.SHOW_OPTIONS -> showOptionsSheet(bottomSheetOptions)
                            }
                        }
                    }
                }
                // Returns true for this item whichever branch ran.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    enum class PaymentAction {
        ADD_CARD, ADD_WALLET, SHOW_OPTIONS, SHOW_ERROR
    }

    /**
     * Inside run, adapter means the RecyclerView's own property, so the fragment's adapter is
     * qualified with this@PaymentOptionsFragment.
     */
    private fun setUpRecycler(view: View) {
        binding.recycler.run {
            adapter = this@PaymentOptionsFragment.adapter
            layoutManager = LinearLayoutManager(activity)
            setEmptyView(binding.statusViews)
            addOnScrollListener(ToolbarElevationListener(binding.toolbar, activity as Activity))
        }
    }

    private fun setUpToolbar(view: View) { bindToolbarWithDefaults(binding.toolbar) }

    private fun setUpAdapter() {
        observeViewModel()
        adapter = PaymentMethodAdapter(
            activity as Context,
            requireArguments().getParcelable("SELECTED_METHOD")
        )

        // The subscription is kept in subscriptions with the others. Every selecting branch writes
        // to the shared view model and then pops.
        subscriptions.addIfNotNull(adapter.observable.subscribe { item ->
            when (item.type) {
                PaymentMethodAdapter.DisplayItem.ItemType.CARD -> {
                    // This bare cast smart-casts item.data to Card for the lines below and throws
                    // ClassCastException if the type tag and data disagree.
                    item.data as Card
                    when {
                        // An expired card is not selected. Its detail screen opens with the card
                        // id instead.
                        item.data.isExpired() -> navigationHandler.pushSDetail(router, item.data.id)
                        else -> {
                            paymentSharedViewModel.setSelectedCard(item.data)
                            paymentSharedViewModel.setSelectedMethod(CardPaymentItem(item.data))
                            popRouter()
                        }
                    }
                }

                PaymentMethodAdapter.DisplayItem.ItemType.WALLET -> {
                    item.data as Wallet

                    when {
                        // A wallet with an error opens another screen for that wallet id instead
                        // of being selected.
                        item.error != null -> navigationHandler.pushHScreen(router, item.data.id)
                        else -> {
                            paymentSharedViewModel.wallet = item.data
                            paymentSharedViewModel.setSelectedMethod(WalletSelection(item.data))
                            popRouter()
                        }
                    }
                }

                PaymentMethodAdapter.DisplayItem.ItemType.PAYPAL -> {
                    // PayPal and Google Pay selections carry no card or wallet data, only the
                    // fixed constructor arguments shown.
                    paymentSharedViewModel.setSelectedMethod(PayPalSelection(0L))
                    popRouter()
                }

                PaymentMethodAdapter.DisplayItem.ItemType.GOOGLEPAY -> {
                    paymentSharedViewModel.setSelectedMethod(GooglePaySelection(""))
                    popRouter()
                }
                else -> { /* Leave empty. */ }
            }
        })

        // Flags, accepted types and wallet ids are passed through exactly as read from the
        // arguments, including null.
        adapter.setFlags(requireArguments().getBooleanArray("WALLET_FLAGS")?.toList())
        adapter.setAcceptedTypes(requireArguments().getStringArrayList("PAYMENT_OPTIONS"))
        adapter.setWalletIds(requireArguments().getLongArray("USER_WALLETS")?.toList())

        // Zone emissions with null data, such as loading or error states, are ignored.
        viewModel.zone.observe(this, Observer<Resource<Zone?>> {
            it?.data?.let { zone -> adapter.setZone(zone) }
        })

        if (requireArguments().getBoolean("FROM_PURCHASE_WALLET")) {
            // Enabled when the options contain the lowercase PAYPAL type name. For example,
            // ["paypal", "wallet"] enables it.
            val hasPayPal = requireArguments().getStringArrayList("PAYMENT_OPTIONS")?.contains(
                PaymentMethodAdapter.DisplayItem.ItemType.PAYPAL.toString().lowercase(Locale.ROOT)) ?: false

            adapter.setPayPalEnabled(hasPayPal)
        } else {
            // Outside the purchase-wallet flow, the user is reloaded and PayPal is enabled only
            // when paypalId is non-null. Statuses other than SUCCESS are skipped.
            viewModel.loadUser(refresh = true).observe(this, Observer<Resource<User>> {
                if (it.status != Status.SUCCESS) return@Observer else adapter.setPayPalEnabled(it.data?.paypalId != null)
            })
        }
    }

    private fun observeViewModel() {
        loadCount = 0
        // Each source stores its list and forwards only its status. A null list becomes empty, and
        // a null emission from either source clears the merged value. The last source to emit sets
        // the status.
        val mediator = MediatorLiveData<Resource<Any>>().apply {
            addSource(viewModel.wallets, Observer<Resource<List<Wallet>>>
            { value ->
                if (value != null) {
                    wallets = value.data ?: emptyList()
                    this.value = Resource(value.status, null, null, null)
                }
                else this.value = null
            })

            addSource(viewModel.cards, Observer<Resource<List<Card>>> { value ->
                if (value != null) {
                    cards = value.data ?: emptyList()
                    this.value = Resource(value.status, null, null, null)
                } else {
                    this.value = null
                }
            })
        }

        mediator.reObserve(this, resourceObserver)
    }

    private fun onCardsResource(resource: Resource<Any>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // Lists are pushed only from the second success on. A wallet success gives a count
                // of 1 and changes nothing; a following card success gives 2 and shows both lists.
                loadCount++

                if (loadCount > 1) {
                    binding.statusViews.setState(StatusViews.State.SUCCESS_LOAD)
                    adapter.setCards(cards)
                    adapter.setWallets(wallets.toMutableList())
                }
            }
            // On error, cards are cleared but wallets stay as they are, and this fragment is
            // registered as the retry handler.
            Status.ERROR -> {
                showErrorMessage(R.string.error_cards_list_load)
                adapter.setCards(listOf())
                binding.statusViews.state = StatusViews.State.ERROR
                binding.statusViews.setError(resources?.getString(R.string.payments),
                    ContextCompat.getDrawable(activity as Context, R.drawable.cards))
                binding.statusViews.setRefreshHandler(this)
            }
            Status.LOADING -> binding.statusViews.state = StatusViews.State.LOADING
            else -> { /* Leave empty. */ }
        }
    }

    private fun showOptionsSheet(optionsMap: ArrayList<BottomSheetOptionsDialog.Option>) {
        val bottomSheetOptionsDialog =
            BottomSheetOptionsDialog.newInstance(optionsMap)
        bottomSheetOptionsDialog.show((activity as AppCompatActivity).supportFragmentManager,
            "bottom sheet")
    }

    /**
     * Rebuilds the merged stream and resets loadCount, so two new successes are needed before the
     * lists show again.
     */
    override fun onRetryClicked() { observeViewModel() }

    override fun initPaymentClients() {
        super.initPaymentClients()
        // Injection must come first, because the shared view model below is built with the
        // injected viewModelFactory.
        Analytics.inject(this)

        // Scoped to the activity with the default factory, so it is shared with the options sheet
        // shown from this fragment. A detached fragment throws here.
        bottomSheetOptionsListViewModel =
            activity?.let { ViewModelProvider(it as FragmentActivity).get(OptionsViewModel::class.java) } ?: throw Exception("Invalid Activity")

        paymentSharedViewModel = activity?.let { ViewModelProvider(it as FragmentActivity, viewModelFactory).get(SelectedPaymentSharedViewModel::class.java) } ?: throw Exception("Invalid Activity")
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // The title shows only in the purchase-wallet flow.
        binding.title.visibility = when {
            requireArguments().getBoolean("FROM_PURCHASE_WALLET") -> View.VISIBLE
            else -> View.GONE
        }

        // The zone id is set before setUpAdapter starts observing viewModel.zone.
        viewModel.setZoneId(requireArguments().getLong("ZONE_ID"))

        bottomSheetOptionsListViewModel.selection.observe(this@PaymentOptionsFragment, optionObserver)

        /**
         * Pop router if we're currently processing.
         */
        paymentSharedViewModel.apply { if (isProcessing) { setProcessing(false); popRouter() } }

        // setUpAdapter must precede setUpRecycler, which reads the lateinit adapter that
        // setUpAdapter creates.
        setUpToolbar(view)
        setUpAdapter()
        setUpRecycler(view)
    }

    /**
     * Each time the toolbar menu is cleared, the add item is inflated again, its icon is tinted
     * with the accent colour, and its clicks are routed to onMenuItemSelected.
     */
    override fun clearToolbarMenu(toolbar: MaterialToolbar) {
        super.clearToolbarMenu(toolbar)
        toolbar.inflateMenu(R.menu.menu_add_payment_method)

        toolbar.menu.findItem(R.id.action_add_payment_method).icon?.setTint(
            ContextCompat.getColor(activity as Context, R.color.colorAccent))

        toolbar.setOnMenuItemClickListener {
            onMenuItemSelected(it)
        }
    }
}
