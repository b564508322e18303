/*
 * Runs a gated-parking screen that shows the user's QR token, a wallet auto-reload switch and a
 * link to more information. On view creation it asks the injected WalletViewModel to load the
 * user, refresh auto-reload and record whether a gated session is active, then observes two
 * streams. View-state emissions go to onStateChanged, which binds cards or wallets, checks offers,
 * handles loaded sessions and enables or dims the QR buttons. App-settings emissions go to
 * onUserTokenChanged, which picks the wallet or card loading path. Pressing the auto-reload switch
 * only requests sessions; the switch is decided later, when those sessions come back through the
 * state observer.
 */
package app.state

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.pay.Pay
import com.google.android.gms.pay.PayClient
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.MaterialToolbar

import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.reObserve
import io.parking.core.data.session.Session
import app.ui.binding.QrCodeBinding as ViewGatedParkingBinding

import app.config.AppSettings
import app.dialog.AlertBuilder
import app.di.Injector as Analytics
import app.navigation.FlowNavigator
import app.payment.ParkingSelectionViewModel
import app.payment.SelectedPaymentSharedViewModel
import app.payment.wallet.PurchaseWalletViewModel
import app.payments2.showAutomaticWalletReloadDialog
import app.payments2.showWallets
import app.payments2.bindCards
import app.payments2.PaymentType
import app.session.ui.generateQrCode
import app.session.ui.throttledClicks
import app.support.viewBinding
import app.ui.base.BasePaymentFragment
import app.util.PaymentSheetBuilder

import com.passportparking.mobile.newhaven.R

import javax.inject.Inject

/**
 * Reads its launch flags from the args Bundle, which create fills under the two companion keys.
 */
class GatedParkingFragment(
    args: Bundle
) : BasePaymentFragment(args) {

    val binding by viewBinding(ViewGatedParkingBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var viewModel: WalletViewModel
    @Inject
    lateinit var purchaseWalletViewModel: PurchaseWalletViewModel
    /**
     * Resolved in initPaymentClients with the activity as the ViewModelProvider owner, so the
     * instance is scoped to the activity rather than to this fragment.
     */
    internal lateinit var paymentSharedViewModel: SelectedPaymentSharedViewModel
    lateinit var purchaseWalletSharedViewModel: ParkingSelectionViewModel

    @Inject
    lateinit var navHandler: FlowNavigator

    /**
     * Assigned in onViewCreated only when the fragment has an activity; as a lateinit property,
     * reading it before that throws.
     */
    private lateinit var payClient: PayClient

    override val screenTag: String
        get() = screenName
    private val screenName: String = "gated_parking"

    companion object {
        /**
         * Bundle keys shared by create and the readers in onViewCreated and onUserTokenChanged;
         * both flags default to false when missing.
         */
        private const val IS_GATED_SESSION_ACTIVE = "IS_GATED_SESSION_ACTIVE"
        private const val ENABLE_GATED_PARKING_CLICKED = "ENABLE_GATED_PARKING_CLICKED"

        /**
         * For example, create(true, false) opens the screen showing the active-session text and
         * skips the automatic wallet reload dialog.
         */
        fun create(isGatedSessionActive: Boolean, enableGatedParkingClicked: Boolean): GatedParkingFragment {
            return GatedParkingFragment(
                args = Bundle().apply {
                    putBoolean(IS_GATED_SESSION_ACTIVE, isGatedSessionActive)
                    putBoolean(ENABLE_GATED_PARKING_CLICKED, enableGatedParkingClicked)
                }
            )
        }
    }

    private fun onScanClicked() {
        showQrCodeDialog()
    }

    /**
     * Does nothing when the fragment has no activity; a null title or message is passed through to
     * the builder unchanged.
     */
    private fun showAlert(title: String?, message: String?) {
        activity?.let {
            AlertBuilder(it)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                    dismissAlert(dialogInterface)
                }
                .show()
        }
    }

    private fun dismissAlert(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Ignores every status but SUCCESS. With null settings the download button is hidden and no
     * payment path runs. The wallet path shows the reload dialog only when the user has not
     * acknowledged auto-reload and the screen was opened with ENABLE_GATED_PARKING_CLICKED set,
     * then loads everything; the card path only refreshes data; any other or unknown type does
     * nothing.
     */
    private fun onUserTokenChanged(arguments: Bundle, resource: Resource<AppSettings>) {
        if (resource.status != Status.SUCCESS) return
        val paymentMethod = resource.data?.gatedParkingSettings
        bindMoreInformation(paymentMethod?.downloadQrCodeEnabled ?: false, paymentMethod?.moreInformationUrl)
        resource.data?.let { viewModel.setAppSettings(it) }
        when (PaymentType.fromString(paymentMethod?.paymentType)) {
            PaymentType.Wallet -> {
                if (viewModel.stateLiveData.value?.isAutoReloadAcknowledged != true && arguments.getBoolean(ENABLE_GATED_PARKING_CLICKED, false)) {
                    showAutomaticWalletReloadDialog()
                }
                viewModel.loadAll()
            }
            PaymentType.Card -> {
                viewModel.refreshData()
            }
            else -> {}
        }
    }

    /**
     * Shows exactly one of the switch and its progress bar, so the switch cannot be pressed again
     * while sessions load.
     */
    private fun setAutoReloadLoading(isLoading: Boolean) {
        binding.autoReloadSwitch.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.autoReloadProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Prefers the token on the loaded user and falls back to the standalone gated token; with
     * neither, it returns without showing a sheet.
     */
    private fun showQrCodeDialog() {
        val token = viewModel.stateLiveData.value?.user?.data?.gatedToken?.userToken ?: viewModel.stateLiveData.value?.gatedToken?.data?.userToken ?: return
        activity?.let {
            val builder = PaymentSheetBuilder(it).apply {
                setTitle(resources?.getString(R.string.funding_source))
                setLayoutRes(R.layout.view_qr_code_alert)
                setCloseItemLayoutRes(R.layout.view_menu_item_centered)
                setCloseText(resources?.getString(R.string.close))
                setBody(resources?.getString(R.string.scan_qr_code))
                setImage(token.generateQrCode(view))
            }

            builder.build().show()
            builder.build()
        }
    }

    /**
     * Turns the loader on at the start of every emission. Only an ERROR in cards, wallets or
     * offers turns it off here, so success or loading leaves it visible. isWalletOnly chooses
     * which list is bound: wallets when true, cards when false.
     */
    private fun onStateChanged(viewState: WalletViewModel.ViewState) {
        setLoaderVisible(true)

        when (viewState.availableCards?.status) {
            Status.SUCCESS -> {
                if (!viewState.isWalletOnly) {
                    bindCards(viewState.availableCards?.data ?: emptyList())
                }
            }
            Status.ERROR -> {
                setLoaderVisible(false)
            }
            else -> {}
        }

        when (viewState.wallets?.status) {
            Status.SUCCESS -> {
                if (viewState.isWalletOnly) {
                    showWallets(viewState.wallets?.data ?: emptyList())
                }
            }
            Status.ERROR -> {
                setLoaderVisible(false)
            }
            else -> {}
        }

        when(viewState.offers?.status) {
            Status.SUCCESS -> {
                // Only the first offer's accepted payment types are checked; with no offers the
                // check runs on an empty list.
                val acceptedPaymentTypes = viewState.offers?.data?.firstOrNull()?.acceptedPaymentTypes ?: emptyList()
                isReadyToPay(acceptedPaymentTypes).addOnCompleteListener {
                    onAcceptedPaymentTypesSaved(it)
                }
            }
            Status.ERROR -> {
                setLoaderVisible(false)
            }
            else -> {}
        }

        // updateAutoReloadSwitch can flip the auto-reload flag, so the sessions are cleared
        // through the view model right after being handled, keeping a later emission that still
        // carries them from flipping it back.
        viewState.sessions?.let { sessions ->
            updateAutoReloadSwitch(sessions)
            viewModel.clearSessions()
        }

        // Both branches update the session text and the QR buttons; only the token label depends
        // on a user or gated token being present.
        if (viewState.user?.data != null || viewState.gatedToken?.data != null) {
            val userToken =  viewState.user?.data?.gatedToken?.userToken ?: viewState.gatedToken?.data?.userToken
            setQrCodeId(userToken)
            setActiveSessionText(viewState.isGatedParkingActive)
            setQrButtonsEnabled(viewState.isAutoReloadEnabled)
        } else {
            setActiveSessionText(viewState.isGatedParkingActive)
            setQrButtonsEnabled(viewState.isAutoReloadEnabled)
        }
    }

    private fun onAcceptedPaymentTypesSaved(task: Task<*>) {

    }

    /**
     * Only the active case writes text; when inactive, the text set earlier by setUpViews stays in
     * place.
     */
    private fun setActiveSessionText(isActive: Boolean) {
        if (isActive) {
            binding.informationText.text = resources?.getString(R.string.active_gated_session, getStringOrEmpty(R.string.app_name))
        }
    }

    /**
     * The buttons turn active only when enabled is true and a payment item is selected.
     * Clickability is then read from the view model's current auto-reload flag, not from the
     * argument. Active buttons use accent colors; otherwise the buttons are grey and the QR id is
     * hidden.
     */
    private fun setQrButtonsEnabled(enabled: Boolean) {
        val downloadQrCode = binding.downloadQrCode
        val scanQrCode = binding.scanQrCode
        val qrCodeId = binding.qrCodeId
        val cardIcon = binding.paymentSelector.findViewById<ImageView>(R.id.cardIcon)
        if (enabled && binding.paymentSelector.paymentItem != null) {
            downloadQrCode.isClickable = viewModel.stateLiveData.value?.isAutoReloadEnabled == true
            // Download clicks are consumed without an action
            downloadQrCode.throttledClicks().subscribe { }
            scanQrCode.isClickable = viewModel.stateLiveData.value?.isAutoReloadEnabled == true
            scanQrCode.throttledClicks().subscribe {
                onScanClicked()
            }
            qrCodeId.visibility = View.VISIBLE
            resources?.let {
                downloadQrCode.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.white, null)))
                downloadQrCode.setStrokeColor(ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.accent, null)))
                downloadQrCode.setTextColor(ResourcesCompat.getColor(it, R.color.accent, null))
                scanQrCode.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.accent, null)))
            }
            cardIcon?.setAlpha(1f)
        } else {
            downloadQrCode.isClickable = false
            scanQrCode.isClickable = false
            qrCodeId.visibility = View.GONE
            resources?.let {
                downloadQrCode.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.secondaryDark, null)))
                downloadQrCode.setStrokeColor(ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.secondaryDark, null)))
                downloadQrCode.setTextColor(ResourcesCompat.getColor(it, R.color.white, null))
                scanQrCode.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor(it, R.color.secondaryDark, null)))
            }
            // The card icon is dimmed to 0.2 only when a payment item exists but the buttons are
            // disabled; with no item it stays fully opaque.
            cardIcon?.setAlpha(if (binding.paymentSelector.paymentItem != null) 0.2f else 1f)
        }
    }

    private fun setLoaderVisible(isVisible: Boolean) {
        binding.loadingBinding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null id leaves the previous label text unchanged.
     */
    private fun setQrCodeId(qrCodeId: String?) {
        if (qrCodeId != null) {
            binding.qrCodeId.text = resources?.getString(R.string.qr_code_id, qrCodeId)
        }
    }

    /**
     * A session with a null endTime counts as open. With an open session, auto-reload is turned on
     * if it is off, or the user is told it cannot be disabled; either way the switch stays
     * checked. With no open session the flag is inverted, the switch shows the new value, and the
     * alert is chosen by reading the flag again after the set call. Example: flag off and all
     * sessions ended gives a checked switch, the flag set to true, and the on alert if the state
     * has already updated.
     */
    private fun updateAutoReloadSwitch(sessions: List<Session>) {
        var hasOpenSession = false
        sessions.forEach {
            if (it.endTime == null) {
                hasOpenSession = true
            }
        }
        if (hasOpenSession) {
            if (viewModel.stateLiveData.value?.isAutoReloadEnabled != true) {
                viewModel.setAutoReloadEnabled(true)
            } else {
                showAlert(
                    resources?.getString(R.string.session_active_cannot_disable_auto_reload),
                    resources?.getString(R.string.session_active_cannot_disable_auto_reload_body)
                )
            }
            binding.autoReloadSwitch.isChecked = true
        } else {
            binding.autoReloadSwitch.isChecked = !(viewModel.stateLiveData.value?.isAutoReloadEnabled ?: false)
            viewModel.setAutoReloadEnabled(!(viewModel.stateLiveData.value?.isAutoReloadEnabled ?: false))
            if (viewModel.stateLiveData.value?.isAutoReloadEnabled == true) {
                val locationName = viewModel.getLocationName()
                showAlert(
                    resources?.getString(R.string.automatic_wallet_reload_on_title),
                    resources?.getString(R.string.automatic_wallet_reload_on, locationName)
                )
            } else {
                showAlert(
                    resources?.getString(R.string.automatic_wallet_reload_off_title),
                    resources?.getString(R.string.automatic_wallet_reload_off, resources?.getString(
                        R.string.gated_parking
                    ))
                )
            }
        }
        // Ends the loading state started by onAutoReloadSwitchClicked.
        setAutoReloadLoading(false)
    }

    /**
     * Does not toggle anything itself: the outcome is decided in updateAutoReloadSwitch once the
     * requested sessions arrive.
     */
    private fun onAutoReloadSwitchClicked(view: View) {
        setAutoReloadLoading(true)
        viewModel.loadSessions()
    }

    private fun onAutoReloadInfoClicked(view: View) {
        showAlert(null, resources?.getString(R.string.auto_reload_prompt))
    }

    /**
     * Download button visibility follows the settings flag. A null link still installs the click
     * handler, which then does nothing.
     */
    private fun bindMoreInformation(enabled: Boolean, moreInformationLink: String?) {
        binding.downloadQrCode.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.gatedInfoLink.title.text = getStringOrEmpty(R.string.more_information_gated)
        binding.gatedInfoLink.linkIcon.visibility = View.VISIBLE
        binding.gatedInfoLink.root.setOnClickListener {
          openUrlInBrowser(moreInformationLink, it)
        }
    }

    /**
     * Uses the browser selector intent so the URL opens in a browser app instead of any app that
     * handles the link.
     */
    private fun openUrlInBrowser(href: String?, view: View) {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        // A null link opens nothing.
        intent.data = Uri.parse(href ?: return)
        startActivity(intent)
    }

    /**
     * The gated-active flag is set before the observers are attached, so the first emitted state
     * already carries it. setUpViews runs last and hides the loader, but later state emissions can
     * show it again.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bindToolbarWithDefaults(binding.toolbar, true)

        binding.title.text = resources?.getString(R.string.gated_parking)
        setLoaderVisible(true)
        viewModel.loadUser(true)
        viewModel.refreshAutoReload()
        viewModel.setGatedParkingActive(args.getBoolean(IS_GATED_SESSION_ACTIVE, false))
        viewModel.state.reObserve(this, stateObserver)
        viewModel.getAppSettingsLiveData().reObserve(this, tokenObserver)

        // Without an activity, payClient stays unassigned.
        activity?.let { payClient = Pay.getClient(it) }
        setUpViews()
    }

    /**
     * The information text and QR button state depend on whether a payment item is selected at the
     * moment of setup; onStateChanged updates the buttons again from later state.
     */
    fun setUpViews() {
        val informationText = binding.informationText
        val cardSelector = binding.paymentSelector
        binding.autoReloadSwitch.setOnClickListener { onAutoReloadSwitchClicked(it) }
        binding.locationCompatabilityText.text =
            resources?.getString(R.string.not_all_gated_lots_supported, getStringOrEmpty(R.string.app_name))
        if (cardSelector.paymentItem == null) {
            resources?.let {
                informationText.text = it.getString(R.string.add_card_for_gated_parking)
            }
            setQrButtonsEnabled(false)
        } else {
            resources?.let {
                informationText.text =
                    it.getString(R.string.scan_qr_code_to_start_parking, getStringOrEmpty(R.string.app_name))
            }
            setQrButtonsEnabled(true)
        }

        binding.infoButton.setOnClickListener { onAutoReloadInfoClicked(it) }
        setLoaderVisible(false)
    }

    /**
     * Hides the keyboard when the view detaches so it does not stay open after leaving the screen.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)

        hideKeyboard()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_gated_parking, container, false)

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Injection must come first, because viewModelFactory is a lateinit field that the two
     * ViewModelProvider calls read. Both lookups throw if the fragment has no activity.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()

        Analytics.inject(this)

        paymentSharedViewModel = activity?.let {
            ViewModelProvider(it as FragmentActivity, viewModelFactory).get(
                SelectedPaymentSharedViewModel::class.java
            )
        } ?: throw Exception("Invalid Activity")
        purchaseWalletSharedViewModel = activity?.let {
            ViewModelProvider(it as FragmentActivity, viewModelFactory).get(
                ParkingSelectionViewModel::class.java
            )
        } ?: throw Exception("Invalid Activity")
    }

    val stateObserver = Observer<WalletViewModel.ViewState> { onStateChanged(it) }
    /**
     * Passes the fragment's args so the wallet path can read ENABLE_GATED_PARKING_CLICKED.
     */
    private val tokenObserver = Observer<Resource<AppSettings>> { onUserTokenChanged(args, it) }

    /**
     * Installs the menu listener again after the base class clears the toolbar, sending clicks to
     * onToolbarMenuItemClick, which hands each one to the base options handler.
     */
    override fun clearToolbarMenu(toolbar: MaterialToolbar) {
        super.clearToolbarMenu(toolbar)

        toolbar.setOnMenuItemClickListener {
            onToolbarMenuItemClick(it)
        }
    }
}
