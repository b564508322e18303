/*
 * Drives the EV charging setup screen from one WalletViewModel. App settings decide whether
 * wallet-only or card data is loaded. A view-state observer then fills the card selector or the
 * wallet list, passes the offer's accepted payment types to isReadyToPay, and redraws the start
 * button from the two auto-reload flags. The start button either opens a confirmation sheet that
 * turns auto-reload on, or opens ControllerActivity with the zone extras from the argument bundle.
 * initPaymentClients performs injection and fetches the activity-scoped shared view models, and
 * onViewCreated uses the injected view model.
 */
package ev.charging

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R
import app.config.AppSettings
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.payment.ParkingSelectionViewModel
import app.payment.SelectedPaymentSharedViewModel
import app.payment.wallet.PurchaseWalletViewModel
import app.payments2.PaymentType
import app.session.ui.throttledClicks
import app.sheets.bindWallets
import app.sheets.setupCardSelector
import app.support.viewBinding
import app.dialog.AlertBuilder
import app.ui.base.BasePaymentFragment
import app.util.PaymentSheetBuilder
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import app.ui.binding.SessionPaymentBinding as ViewEvChargingBinding
import io.parking.core.ui.activities.controller.ControllerActivity
import javax.inject.Inject

/**
 * The constructor bundle is handed to BasePaymentFragment and read back through args; newInstance
 * is where the three keys below are written.
 */
class EvChargingFragment(args: Bundle) : BasePaymentFragment(args) {
    companion object {
        private const val SELECTED_ZONE_ID = "SELECTED_ZONE_ID"
        private const val SELECTED_ZONE = "SELECTED_ZONE"
        private const val IS_EV_CHARGING_SESSION_ACTIVE = "IS_EV_CHARGING_SESSION_ACTIVE"

        /**
         * Either zone value may be null. The enabled start button launches the station details
         * screen only when both are non-empty, so otherwise a click does nothing.
         */
        fun newInstance(isEvChargingSessionActive: Boolean, zoneIdParam: String?, zoneParam: String?): EvChargingFragment {
            return EvChargingFragment(Bundle().apply {
                putBoolean(IS_EV_CHARGING_SESSION_ACTIVE, isEvChargingSessionActive)
                putString(SELECTED_ZONE_ID, zoneIdParam)
                putString(SELECTED_ZONE, zoneParam)
            })
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewModel: WalletViewModel

    @Inject
    lateinit var purchaseWalletViewModel: PurchaseWalletViewModel
    /**
     * This is not injected. initPaymentClients assigns it from a ViewModelProvider keyed on the
     * host activity, so it is scoped to that activity rather than to this fragment.
     */
    internal lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel
    lateinit var purchaseWalletSharedViewModel: ParkingSelectionViewModel

    @Inject
    lateinit var navHandler: FlowNavigator
    /**
     * This is assigned in onViewCreated, and only when the fragment has an activity at that
     * moment.
     */
    private lateinit var payClient: PayClient


    /**
     * screenTag reads this var on every access, so changing it changes the reported tag.
     */
    private var screenName = "ev_charging"
    override val screenTag: String
        get() = screenName

    val binding: ViewEvChargingBinding by viewBinding(ViewEvChargingBinding::bind)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_ev_charging, container, false)
    }

    /**
     * This runs on every state emission. It shows the loader first, and within this block only an
     * ERROR status on cards, wallets or offers hides it again.
     */
    val stateObserver = Observer<WalletViewModel.ViewState> {
        setLoaderVisible(true)
        if (it.availableCards?.status == Status.SUCCESS) {
            // walletOnly picks the list to render: cards go to the selector only when it is false,
            // and wallets are bound only when it is true.
            if (!it.walletOnly)
                setupCardSelector(it.availableCards.data ?: listOf())
        } else if (it.availableCards?.status == Status.ERROR) { // Error occurred: hide the loader
            setLoaderVisible(false)
        }

        if (it.wallets?.status == Status.SUCCESS) {
            if (it.walletOnly)
                bindWallets(it.wallets.data ?: listOf())
        } else if (it.wallets?.status == Status.ERROR) { // Error occurred: hide the loader
            setLoaderVisible(false)
        }

        if (it.offers?.status == Status.SUCCESS) {
            // Only the first offer is used. A missing offer, or a null list of accepted types, is
            // turned into an empty list.
            val payWalletAllowed = it.offers.data?.firstOrNull()?.acceptedPaymentTypes ?: listOf()
            isReadyToPay(payWalletAllowed)
                .addOnCompleteListener { _ ->

                }
        } else if (it.offers?.status == Status.ERROR) { // Error occurred: hide the loader
            setLoaderVisible(false)
        }

        // This is reached on every emission whatever the resource statuses, so the buttons always
        // reflect the latest auto-reload flags.
        hideHeaderData()
        updateButtons(it.isEvAutoReloadEnabled, it.isEvAutoReloadAcknowledged)
    }

    /**
     * Only SUCCESS emissions are handled; loading and error emissions start nothing here.
     */
    private val resourceObserver = Observer<Resource<AppSettings>> { res ->

        if (res.status == Status.SUCCESS) {
            val paymentMethod = res.data?.paymentMethod

            // The settings are handed to the view model before either load path is started.
            res.data?.let {
                viewModel.setAppSettingsValue(it)
            }

            // Wallet starts the wallet-only load and Card starts the card load. Any other result
            // starts neither load, so no card or wallet data reaches the state observer from here.
            when (PaymentType.fromString(paymentMethod?.type)) {
                PaymentType.Wallet -> {
                    viewModel.loadWalletOnlyData()
                }
                PaymentType.Card -> {
                    viewModel.loadData()
                }
                else -> {
                }
            }
        }
    }

    fun setupViews() {
        binding.details.header.visibility = View.GONE
        binding.details.paymentSelector.visibility = View.GONE
        binding.details.validations.root.visibility = View.GONE

        binding.autoReloadSwitch.setOnClickListener {
            // If the activity is gone, the click returns here before the flag is toggled.
            val locationPhrase = viewModel.getLocationPhrase(activity?.baseContext ?: return@setOnClickListener)
            // The new value is the negation of "currently true", so a missing state or a false
            // flag both turn auto-reload on.
            viewModel.setEvAutoReloadEnabled(viewModel.stateObservable.value?.isEvAutoReloadEnabled != true)

            // The state is read again after the setter, so the dialog shown follows whatever value
            // the view model holds at this point.
            if (viewModel.stateObservable.value?.isEvAutoReloadEnabled == true) {
                showInfoDialog(
                    resources?.getString(R.string.automatic_wallet_reload_on_title),
                    resources?.getString(R.string.automatic_wallet_reload_on, locationPhrase)
                )
            } else {
                val typeName = resources?.getString(R.string.ev_charging)
                showInfoDialog(
                    resources?.getString(R.string.automatic_wallet_reload_off_title),
                    resources?.getString(R.string.automatic_wallet_reload_off, typeName)
                )
            }
        }

        binding.info.setOnClickListener {
            showInfoDialog(null, resources?.getString(R.string.auto_reload_prompt))
        }

        // setupViews runs last in onViewCreated, so this hides the loader that onViewCreated has
        // just shown.
        setLoaderVisible(false)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        hideKeyboard()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(binding.toolbar, true)
        binding.title.text = resources?.getString(R.string.ev_charging)
        setLoaderVisible(true)

        // These view model calls happen before either observer is attached.
        viewModel.syncEvAutoReloadSettings()
        // The flag defaults to false when newInstance did not store it.
        viewModel.setEvChargingActive(args.getBoolean(IS_EV_CHARGING_SESSION_ACTIVE, false))
        viewModel.getStateLiveData().reObserve(this, stateObserver)
        viewModel.getAppSettings().reObserve(this, resourceObserver)
        activity?.let {
            payClient = Pay.getClient(it)
        }

        setupViews()
    }

    /**
     * Back navigation is delegated to the host activity.
     */
    override fun navigateBack() {
        activity?.onBackPressed()
    }

    @SuppressLint("VisibleForTests")
    override fun initPaymentClients() {
        super.initPaymentClients()
        // onViewCreated uses the injected viewModel, so this method must run before it.
        Analytics.inject(this)

        // A missing activity throws here instead of leaving the lateinit unset; the cast assumes
        // the host is a FragmentActivity.
        paymentSharedViewModel = activity?.let { activity ->
            val paymentV = ViewModelProvider(activity as FragmentActivity, viewModelFactory).get(SelectedPaymentSharedViewModel::class.java)
            paymentV
        } ?: throw Exception("Invalid Activity")

        purchaseWalletSharedViewModel = activity?.let { activity ->
            val paymentV = ViewModelProvider(activity as FragmentActivity, viewModelFactory).get(ParkingSelectionViewModel::class.java)
            paymentV
        } ?: throw Exception("Invalid Activity")
    }

    /**
     * When there is no activity, nothing is shown.
     */
    private fun showAutoChargingConfirmation() {
        activity?.let { safeActivity ->
            val isWalletCharging = viewModel.stateObservable.value?.walletOnly == true
            val name = getStringOrEmpty(R.string.app_name)
            val typeName = getStringOrEmpty(R.string.ev_charging)
            val locationPhrase = viewModel.getLocationPhrase(safeActivity)

            // The wallet variant's body uses the app name and location phrase. The card variant's
            // body uses the app name and the EV charging label.
            val titleRes = when (isWalletCharging) {
                true -> R.string.automatic_wallet_reload_title
                else -> R.string.automatic_card_charging_title
            }

            val body = when (isWalletCharging) {
                true -> {
                    resources?.getString(R.string.automatic_ev_wallet_charging_body, name, locationPhrase)
                }
                else -> {
                    resources?.getString(R.string.automatic_card_charging_body, name, typeName)
                }
            }

            val sheet = PaymentSheetBuilder(safeActivity).apply {
                setTitle(resources?.getString(titleRes, name))
                setLayoutRes(R.layout.view_basic_alert)
                setCloseItemLayoutRes(R.layout.view_menu_item_centered)
                setCloseText(resources?.getString(R.string.allow))

                // A null string becomes "", so the list always holds exactly one item, the "don't
                // allow" choice.
                setItems(listOf(resources?.getString(R.string.dont_allow) ?: ""))
                setBody(body)
                // Choosing the item only dismisses; auto-reload is left unchanged.
                setItemCallback { _, _ ->
                    this.build().dismiss()
                }

                // The close action is the "allow" choice. It checks the switch, enables
                // auto-reload and redraws the buttons as enabled and acknowledged.
                setCloseCallback {
                    binding.autoReloadSwitch.isChecked = true
                    viewModel.setEvAutoReloadEnabled(true)
                    updateButtons(true, true)
                    this.build().dismiss()
                }
            }
            sheet.build().show()
            sheet.build()
        } ?: return
    }

    private fun showInfoDialog(title: String?, message: String?) {
        activity?.let { activity ->
            AlertBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun setLoaderVisible(visible: Boolean) {
        val view = binding.loading.root
        if (visible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun hideHeaderData() {
        val headerData = binding.details.headerData
        headerData.visibility = View.GONE
    }

    /**
     * There are three outcomes. If not acknowledged, the button offers setup and opens the
     * confirmation sheet. If acknowledged but disabled, or with no payment item, the button is
     * inert and tinted secondaryDark. If acknowledged, enabled and a payment item exists, the
     * button is tinted accent and opens the station details.
     */
    private fun updateButtons(autoReloadEnabled: Boolean, autoReloadHasBeenAcknowledged: Boolean) {
        // The payment details appear only once auto-reload has been acknowledged.
        binding.paymentDetailLayout.visibility = if (autoReloadHasBeenAcknowledged) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The icon lookup can return null, so every use below goes through a safe call.
        val cardIcon = binding.paymentSelector.findViewById<ImageView>(R.id.cardIcon)
        if (autoReloadHasBeenAcknowledged) {
            if (!autoReloadEnabled || binding.paymentSelector.paymentItem == null) {
                binding.startEvCharging.apply {
                    isClickable = false
                    text = resources.getString(R.string.start_ev_session)
                    resources?.let { backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.secondaryDark, null)) }
                    // For example, with auto-reload disabled and a payment item present, the icon
                    // alpha is 0.2; with no payment item, it stays 1.
                    cardIcon?.alpha = if (binding.paymentSelector.paymentItem == null) 1F else 0.2F
                }
            } else {
                binding.startEvCharging.apply {
                    text = resources.getString(R.string.start_ev_session)
                    // Clickability follows the view model's stored flag, not the autoReloadEnabled
                    // argument.
                    isClickable = viewModel.stateObservable.value?.isEvAutoReloadEnabled == true
                    resources?.let { backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.accent, null)) }
                    cardIcon?.alpha = 1F

                    // The zone values are read from args at click time, not when the button is
                    // drawn.
                    throttledClicks().subscribe {
                        val zoneId = args.getString(SELECTED_ZONE_ID)
                        val zone = args.getString(SELECTED_ZONE)

                        if (!zoneId.isNullOrEmpty() && !zone.isNullOrEmpty()) {
                            startActivity(
                                Intent(activity, ControllerActivity::class.java)
                                    .putExtra(
                                        "CONTROLLER_KEY",
                                        ControllerActivity.Companion.ControllerType.EV_CHARGING_STATION_DETAILS_CONTROLLER
                                    )
                                    .putExtra("BUNDLE_ZONE_ID", zoneId)
                                    .putExtra("BUNDLE_SELECTED_ZONE", zone)
                            )
                        }
                    }
                }
            }
        } else {
            binding.startEvCharging.apply {
                // The unacknowledged case is always clickable, so the confirmation sheet can be
                // reached before any payment data arrives.
                isClickable = true
                text = resources.getString(R.string.set_up_ev_charging)
                throttledClicks().subscribe {
                    showAutoChargingConfirmation()
                }
            }
        }
    }

    override fun clearToolbarMenu(toolbar: MaterialToolbar) {
        super.clearToolbarMenu(toolbar)
        // No item id is handled here, so every menu click falls through to the base
        // onOptionsItemSelected result.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                else -> {
                    /* NOP */
                }
            }
            return@setOnMenuItemClickListener super.onOptionsItemSelected(menuItem)
        }
    }

}
