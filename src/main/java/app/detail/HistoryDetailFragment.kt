/*
 * Shows the details of one parking session, either a regular session or an "open session" chosen
 * by the IS_OPEN_SESSION argument, and offers actions on it through a horizontal carousel of
 * tiles. onAttach reads the arguments and asks the view model to load the session.
 * initPaymentClients injects the dependencies and attaches stateObserver, which runs on every
 * view-state emission: it binds the header and the detail lists and reacts to one-shot results
 * such as receipt, stop, wallet extension and saved sessions. A tile click goes through a
 * throttled stream to onPickerItemClicked, which opens a dialog, a sheet or another screen. The
 * fields isLoading, isSessionSaved, savedSessionId and showSaveSession are shared state that
 * updatePickerItems reads each time it rebuilds the tiles.
 */
package app.detail

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.addtime.AddTimeFragment
import app.dialog.AlertDialogBuilder
import app.di.Injector as AppInjector
import logging.Logger as ErrorLogger
import message.MessageConfig
import app.navigation.FlowNavigator
import app.payment.ConfirmPaymentSharedViewModel
import ge.CardPaymentItem
import app.payment.selection.WalletSelection
import app.payments2.PaymentType
import app.session.ui.isOngoing
import app.session.ui.bindSessionItem as bindHistoryItem
import app.session.ui.dumpBundle as buildLogMessage
import app.session.ui.generateQrCode
import app.session.ui.getFeeTypeName
import app.session.ui.formatOpenSessionTotal
import app.session.ui.getOpenSessionStartDayName
import app.detail.LoadingViewModel as SessionDetailViewModel
import app.session.ui.throttledClicks
import app.support.UserPreferences
import app.support.viewBinding
import animators.ListItemAnimator
import app.ui.base.BasePaymentFragment as BaseFragment
import app.util.PaymentSheetBuilder
import app.util.FlagUtils.getLanguageCode as dateFormatPattern
import app.util.formatAmount as formatCurrency
import app.util.formatAmount as formatCurrencyAmount
import app.util.formatTimeRelative as formatTime
import app.util.isValidEmail
import app.util.isAlphanumeric as isValidValidationCode
import app.util.FlagUtils.getCountry2 as timeFormatPattern
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.lineitem.LineItem
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.quote.QuoteService
import io.parking.core.data.reObserve
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionService
import io.parking.core.data.session.Transaction
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.user.UserSettings
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.wallet.hasErrors
import app.ui.binding.TimerCaptionBinding
import app.ui.binding.ValidationCodeEntryBinding
import app.ui.binding.EmailEntryBinding
import app.ui.binding.ParkDetailsBinding as ViewHistoryDetailBinding
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.widgets.details.DetailsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import ui.decoration.NonLastItemSpacingDecoration
import android.content.Intent

/**
 * Builds its arguments from the Bundle made by newInstance. It listens to scroll changes so the
 * toolbar can be raised or lowered. As an AddTimeFragment.DismissListener, it gets onDismiss from
 * the add-time screen and also calls onDismiss itself for client-side extension errors.
 */
class HistoryDetailFragment(args: Bundle) :
    BaseFragment(args),
    ViewTreeObserver.OnScrollChangedListener,
    AddTimeFragment.DismissListener {

    /**
     * Binding for the fragment's root view. Every bind method writes into it, so those methods are
     * only useful while a view exists.
     */
    private val historyDetailBinding: ViewHistoryDetailBinding by viewBinding(ViewHistoryDetailBinding::bind)
    /**
     * lateinit and set by AppInjector.inject in initPaymentClients, so it must not be read before
     * that runs. Its viewStateLiveData is observed by stateObserver, and many helpers also read
     * its current value directly.
     */
    @Inject
    lateinit var viewModel: SessionViewModel
    @Inject
    lateinit var sharedPreferences : SharedPreferences
    /**
     * Carries the result of the confirm-payment flow and the id of a newly started session back to
     * this screen; both are observed in onAttach.
     */
    @Inject
    lateinit var confirmPaymentSharedViewModel : ConfirmPaymentSharedViewModel
    /**
     * Receives flag = true after a stop succeeds, which signals other observers of that view model
     * that the session changed.
     */
    @Inject
    lateinit var sessionDetailSharedViewModel : SessionDetailViewModel
    @Inject
    lateinit var mainNavigationEventHandler: FlowNavigator
    /**
     * Turns the user's settings into the subtitle of the SMS alerts tile in buildSessionItems.
     */
    @Inject
    lateinit var smsTileHelper: SmsStatusFormatter
    /**
     * Assigned only in setupScrollListener, which runs after a header is bound. This is why
     * onDetach checks isInitialized before using it.
     */
    private lateinit var scrollView: NestedScrollView
    /**
     * Works as a flag for the toolbar: 0 means the toolbar is flat. Any other value is the scroll
     * offset recorded when the toolbar was raised.
     */
    private var lastScrollY = 0
    /**
     * Countdown ticker from updateTimeHeader. It is disposed before a new one starts, so a rebind
     * does not leave a second ticker updating the same caption.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Stop-parking dialog kept in a field so the stopResult branch of stateObserver can show its
     * progress bar on LOADING and dismiss it on SUCCESS or ERROR.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set in onAttach from the quick-park feature flag. It decides whether the save tile and the
     * park-here-again button appear.
     */
    private var showSaveSession: Boolean = false
    /**
     * Set by onSavedSessionsLoaded, saveQuickParkSession and deleteSavedSession.
     * buildSaveSessionItem reads it to choose between the save tile and the remove tile.
     */
    private var isSessionSaved: Boolean = false
    /**
     * Id of the saved quick-park record, not of the session. deleteSavedSession sends it to the
     * server.
     */
    private var savedSessionId: String? = null
    /**
     * Returned as screenTag.
     */
    private var screenName = "parking_transaction_detail"
    /**
     * Tiles for an open session. Extra tiles are only added while endTime is null (still running):
     * a QR tile for "qrgated" entry, then one payment tile for Card or Wallet, then setup-receipts
     * if there is no receipt address. An ended session gets only the receipt tile. Example:
     * running, qrgated, Wallet, hasReceipt true gives [QR_CODE, MANAGE_WALLET]; ended with
     * hasReceipt false gives [SET_UP_RECEIPTS].
     */
    private fun buildOpenSessionItems(
        hasReceipt: Boolean,
        endTime: OffsetDateTime?,
        entryExitType: String?,
        paymentType: PaymentType
    ): List<DetailPickerAdapter.Item> {
        val items = mutableListOf<DetailPickerAdapter.Item>()
        if (endTime == null) {
            if (entryExitType == "qrgated") {
                items += DetailPickerAdapter.Item(R.drawable.baseline_qr_code_24, getStringOrEmpty(R.string.qr_code), "", DetailPickerAdapter.Item.ItemType.QR_CODE)
            }
            // Payment types other than Card and Wallet add no payment tile.
            when (paymentType) {
                PaymentType.Card -> {
                    items += DetailPickerAdapter.Item(R.drawable.ic_creditcard, getStringOrEmpty(R.string.update_funding_source), "", DetailPickerAdapter.Item.ItemType.UPDATE_FUNDING_SOURCE)
                }
                PaymentType.Wallet -> {
                    items += DetailPickerAdapter.Item(R.drawable.round_account_balance_wallet_24, getStringOrEmpty(R.string.manage_wallet), "", DetailPickerAdapter.Item.ItemType.MANAGE_WALLET)
                }
					else -> {}
            }
        }
        if (endTime == null) {
            if (!hasReceipt) {
                items += DetailPickerAdapter.Item(R.drawable.email_settings, getStringOrEmpty(R.string.setup_receipts), "", DetailPickerAdapter.Item.ItemType.SET_UP_RECEIPTS)
            }
        } else {
            items += buildReceiptItem(hasReceipt)
        }
        return items.toList()
    }

    /**
     * A known receipt address gives the email-receipt tile (EXPORT_RECEIPTS), which requests the
     * receipt. Otherwise the tile is SET_UP_RECEIPTS, which onPickerItemClicked handles by opening
     * the email dialog.
     */
    private fun buildReceiptItem(hasReceipt: Boolean): DetailPickerAdapter.Item =
        if (hasReceipt) {
            DetailPickerAdapter.Item(
                R.drawable.share,
                getStringOrEmpty(R.string.email_receipt),
                "",
                DetailPickerAdapter.Item.ItemType.EXPORT_RECEIPTS
            )
        } else {
            DetailPickerAdapter.Item(
                R.drawable.email_settings,
                getStringOrEmpty(R.string.setup_receipts),
                "",
                DetailPickerAdapter.Item.ItemType.SET_UP_RECEIPTS
            )
        }

    /**
     * Swaps between save and remove based on isSessionSaved. The loading flag is passed into the
     * item so the adapter can show progress while a save, delete or saved-sessions load is
     * running.
     */
    private fun buildSaveSessionItem(loading: Boolean): DetailPickerAdapter.Item =
        if (!isSessionSaved) {
            DetailPickerAdapter.Item(
                R.drawable.ic_save_session,
                getStringOrEmpty(R.string.save_session),
                "",
                DetailPickerAdapter.Item.ItemType.SAVE_SESSION,
                loading
            )
        } else {
            DetailPickerAdapter.Item(
                R.drawable.ic_saved_session,
                getStringOrEmpty(R.string.saved_session),
                "",
                DetailPickerAdapter.Item.ItemType.REMOVE_SESSION,
                loading
            )
        }

    /**
     * A single adapter kept for the fragment's lifetime. setupCarousel reattaches it on every bind
     * and checks hasClickSubscribers so its click stream is subscribed only once.
     */
    private val detailAdapter = DetailPickerAdapter()
    /**
     * Starts true so the save tile shows loading until the saved-sessions result arrives in
     * stateObserver.
     */
    private var isLoading: Boolean = true

    /**
     * Animates the toolbar elevation over 100 ms only when the scroll crosses the top. Example:
     * scrolling to 40 raises it from 0 to 6 and records 40; scrolling on to 80 does nothing;
     * returning to 0 lowers it from 6 to 0 and resets the flag to 0.
     */
    override fun onScrollChanged() {
        val scrollYDiff = scrollView.scrollY
        if (lastScrollY == 0) {
            if (scrollYDiff > 0) {
                ObjectAnimator.ofFloat(historyDetailBinding.toolbar, "elevation", lastScrollY.toFloat(), 6.0f).run {
                    duration = 100
                    start()
                }
                lastScrollY = scrollYDiff
            }
        } else {
            if (scrollView.scrollY == 0) {
                ObjectAnimator.ofFloat(historyDetailBinding.toolbar, "elevation", 6.0f, scrollView.scrollY.toFloat()).run {
                    duration = 100
                    start()
                }
                lastScrollY = scrollYDiff
            }
        }
    }

    /**
     * Asks for a receipt email address. Confirm checks the text with isValidEmail and shows an
     * inline error if it fails; any edit clears that error. A valid address is sent with
     * updateEmailAddress. The dialog then waits on the view state for the user result.
     */
    private fun showEmailReceiptDialog() {
        activity?.let {
            val alertBuilder = AlertDialogBuilder(it)
            val alertView = EmailEntryBinding.inflate(it.layoutInflater)
            val alertDialog = alertBuilder.setView(alertView.root).create()
            val emailEditText = alertView.emailEditText
            val emailTextInputLayout = alertView.emailTextInputLayout
            alertDialog.setCanceledOnTouchOutside(true)
            alertView.buttonCancel.setOnClickListener { alertDialog.dismiss() }
            alertView.clearButton.setOnClickListener {
                emailEditText.text?.clear()
                emailTextInputLayout.error = ""
            }
            emailEditText.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) {
                        emailTextInputLayout.error = ""
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            alertView.buttonConfirm.setOnClickListener {
                val email = emailEditText.text.toString()
                if (!email.isValidEmail())
                    emailTextInputLayout.error = getStringOrEmpty(R.string.error_invalid_email_address)
                else {
                    viewModel.updateEmailAddress(email)
                    // A one-off observer that removes itself on SUCCESS or ERROR. It reads the
                    // user result with peek, so the result stays available for stateObserver to
                    // consume; stateObserver then rebuilds the carousel, turning setup-receipts
                    // into email-receipt.
                    viewModel.viewStateLiveData.observe(this, object : Observer<SessionViewModel.ViewState> {
                        override fun onChanged(value: SessionViewModel.ViewState?) {
                            when (value?.user?.peek()?.status) {
                                Status.SUCCESS -> {
                                    alertDialog.dismiss()
                                    viewModel.viewStateLiveData.removeObserver(this)
                                }
                                Status.ERROR -> {
                                    emailTextInputLayout.error = getStringOrEmpty(R.string.error_invalid_email_address)
                                    viewModel.viewStateLiveData.removeObserver(this)
                                }
                                else -> {}
                            }
                        }
                    })
                }
            }
            alertDialog.show()
        }
    }

    /**
     * Asks for a validation code. Cancel tells the user that no code was applied. Confirm accepts
     * only text that passes the isAlphanumeric helper (imported under the name
     * isValidValidationCode) and then calls submitValidationCode. A quote or an error in the state
     * closes the dialog; stateObserver then opens payment or shows the quote error.
     */
    private fun showValidationCodeDialog() {
        activity?.let {
            val alertBuilder = AlertDialogBuilder(it)
            val alertView = ValidationCodeEntryBinding.inflate(it.layoutInflater)
            val alertDialog = alertBuilder.setView(alertView.root).create()
            alertDialog.setCanceledOnTouchOutside(true)
            alertView.clearButton.setOnClickListener {
                alertView.validationCodeEditText.text?.clear()
                alertView.validationTextInputLayout.error = ""
            }
            alertView.buttonCancel.setOnClickListener {
                showMessageConfigs(MessageConfig.info(getStringOrEmpty(R.string.no_code_validated)))
                alertDialog.dismiss()
            }

            val validationCodeTextWatcher = object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    alertView.validationTextInputLayout.error = ""
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            alertView.validationCodeEditText.addTextChangedListener(validationCodeTextWatcher)
            alertView.buttonConfirm.setOnClickListener {
                val code = alertView.validationCodeEditText.text.toString()
                if (!isValidValidationCode(code))
                    alertView.validationTextInputLayout.error = getStringOrEmpty(R.string.error_invalid_validation_code)
                else {
                    viewModel.submitValidationCode(code)
                    // Waits for either outcome of the submission: a quoteId or an errorType. Once
                    // either appears it detaches itself, so later emissions cannot dismiss the
                    // dialog again.
                    viewModel.viewStateLiveData.observe(this, object : Observer<SessionViewModel.ViewState> {
                        override fun onChanged(value: SessionViewModel.ViewState?) {
                            if (value?.quoteId != null || value?.errorType != null) {
                                alertDialog.dismiss()
                                viewModel.viewStateLiveData.removeObserver(this)
                            }
                        }
                    })
                }
            }
            alertDialog.show()
        }
        // Logged whenever this method is called, including when there is no activity and no dialog
        // is shown.
        analytics.logEvent("create_session_validation")
    }

    /**
     * Builds the vehicle row. Without a nickname the text is the state initials and the plate,
     * e.g. "CT ABC123"; with one it is prefixed, e.g. "Work - CT ABC123".
     */
    private fun vehicleDetailItem(vehicle: Vehicle?, resources: Resources): DetailsView.Item {
        val spaceOrLPN = when (vehicle?.nickname.isNullOrEmpty()) {
            true -> "${vehicle?.jurisdiction?.toFormattedStateInitials()} ${vehicle?.licensePlateNumber}"
            false -> "${vehicle?.nickname} - ${vehicle?.jurisdiction?.toFormattedStateInitials()} ${vehicle?.licensePlateNumber}"
        }
        return DetailsView.Item(DetailsView.ItemType.STRING, Pair(resources.getString(R.string.vehicle), spaceOrLPN))
    }

    /**
     * Zones of type "space" or "single" show a space row with the space number, or an empty string
     * if it is missing; the missing case is also logged with the session and space ids. Any other
     * zone type shows the vehicle row instead.
     */
    private fun spaceDetailItem(session: Session, resources: Resources): DetailsView.Item {
        val type = session.zone.type
        return if (type == "space" || type == "single") {
            // A space-based zone is expected to always carry a space number
            if (session.space?.number.isNullOrEmpty() || session.space == null) {
                ErrorLogger.logError(
                    Throwable("Session detail controller empty space"),
                    buildLogMessage(
                        "Session detail values",
                        bundleOf(
                            "session_id" to session.id,
                            "space_id" to session.space?.id,
                            "space_number" to session.space?.number,
                            "space_zone_id" to session.space?.zoneId
                        )
                    )
                )
            }
            DetailsView.Item(DetailsView.ItemType.STRING, Pair(resources.getString(R.string.space), session.space?.number ?: ""))
        } else
            vehicleDetailItem(session.vehicle, resources)
    }

    /**
     * Matches the server's error type string against each known QuoteErrorType and shows that
     * type's message. A string that matches none of them shows nothing.
     */
    private fun showQuoteError(errorMsg: String) {
        when {
            (errorMsg == QuoteService.QuoteErrorType.INVALID_SESSION.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.INVALID_SESSION.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.INVALID_VEHICLE.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.INVALID_VEHICLE.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.BAD_REQUEST.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.BAD_REQUEST.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.ZONE_CLOSED.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.ZONE_CLOSED.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.SESSION_NOT_FOUND.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.SESSION_NOT_FOUND.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.NOT_FOUND.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.NOT_FOUND.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.ARGUMENT_MISSING.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.ARGUMENT_MISSING.errorString)
            }
            (errorMsg == QuoteService.QuoteErrorType.REQUEST_TIMED_OUT.errorType) -> {
                showErrorMessage(QuoteService.QuoteErrorType.REQUEST_TIMED_OUT.errorString)
            }
        }
    }

    /**
     * Launches ControllerActivity on the confirm-payment controller. The Bundle is built from the
     * current view state; missing values become 0L, "" or false. The origin is set to
     * ACCOUNT_HISTORY first, so the result that confirmPaymentObserver receives relates to this
     * screen.
     */
    private fun openConfirmPayment(quoteId: Long) {
        val state = viewModel.viewStateLiveData.value
        confirmPaymentSharedViewModel.setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ACCOUNT_HISTORY)
        var options = Bundle().apply {
            putLong("BUNDLE_QUOTE_ID", quoteId)
            putLong("BUNDLE_ZONE_ID", state?.zoneId ?: 0L)
            putString("BUNDLE_ZONE_NUMBER", state?.zoneNumber ?: "")
            putString("BUNDLE_ZONE_NAME", state?.zoneName ?: "")
            putString("BUNDLE_SPACE_OR_LPN", state?.spaceOrLPN ?: "")
            putBoolean("BUNDLE_ZONE_SMS_ENABLED",state?.smsEnabled ?: false)
            putString("BUNDLE_LOCATION_TYPE", viewModel.getLocationPhrase(activity as Context))
            putBoolean("BUNDLE_IS_COMMERCIAL_ZONE_SELECTED", state?.isCommercialZone ?: false)
            putBoolean("BUNDLE_IS_WALLET_ONLY", state?.isWalletOnly ?: false)
        }
        val intent = Intent(activity, ControllerActivity::class.java)
            .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.CONFIRM_PAYMENT_CONTROLLER)
            .putExtra("QUICK_PARK_BUNDLE_KEY", options)
        startActivity(intent)
        // stateObserver calls this method for any emission that carries a quoteId, so the state is
        // reset after the launch.
        viewModel.resetState()
    }

    /**
     * Single observer for the whole view state. It runs on every emission, so every bind it
     * triggers clears its containers and guards its listeners. One-shot results (receipt email,
     * stop, user, saved sessions) are read with consume. Session data is read with
     * peek, so it can be read again.
     */
    private val stateObserver = Observer<SessionViewModel.ViewState> { state ->
        val session = state?.session?.peek()?.data
        // The regular header waits until both the session and the in-zone flag are known. It is
        // skipped for open sessions, which are bound from openSession below.
        val isImplicitlyInZone = state?.isImplicitlyInZone
        if (session != null && isImplicitlyInZone != null) {
            if (!args.getBoolean("IS_OPEN_SESSION", false)) {
                bindSessionHeader(session, viewModel.getLocationPhrase(activity as Context), isImplicitlyInZone)
            }
        }

        // The open-session header is bound whenever open-session data and the in-zone flag are
        // both present, whatever the IS_OPEN_SESSION argument says.
        val openSession = state?.openSession?.peek()?.data
        val isImplicitlyInOpenZone = state?.isImplicitlyInZone
        if (openSession != null && isImplicitlyInOpenZone != null) {
            bindOpenSessionHeader(openSession, viewModel.getLocationPhrase(activity as Context), isImplicitlyInOpenZone)
        }

        // consume takes the receipt result once, so the "email sent" message is not shown again on
        // later emissions.
        state?.receiptRequest?.consume()?.let { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resources?.getString(R.string.email_sent)?.let { message ->
                        showMessageConfigs(MessageConfig.info(message))
                    }
                }
                Status.ERROR -> showGenericError()
                Status.LOADING -> {}
            }
        }

        // Result of a park-here-again request. The event is consumed even when there is no session
        // id, and is then dropped. A wallet with errors shows the invalid-extension message;
        // otherwise the add-time screen opens with this fragment as its dismiss listener.
        state?.walletExtension?.let { walletEvent ->
            val sessionId = state.session?.peek()?.data?.id
            val resource = walletEvent.consume()
            if (sessionId != null && resource != null) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        val wallet = resource.data
                        if (wallet != null && wallet.hasErrors()) {
                            showMessageConfigs(MessageConfig.error(resources?.getString(R.string.invalid_wallet_extension) ?: ""))
                        } else {
                            analytics.logEvent("parking_session_active_details_extend")
                            mainNavigationEventHandler.navigateToAddTime(router, sessionId, this)
                        }
                    }
                    // Client errors are reported through onDismiss with the extension-failure
                    // message, e.g. code 404. Any other code, e.g. 500, shows the generic error.
                    // An error with no error object shows nothing.
                    Status.ERROR -> {
                        resource.error?.let { error ->
                            if (error.code in 400..499) {
                                onDismiss()
                            } else {
                                showGenericError()
                            }
                        }
                    }
                    Status.LOADING -> {}
                }
            }
        }

        // On a successful stop, the message shows the stopped session's total in its currency.
        // stopMessageShown is null when the response has no session or there was no context or
        // activity to show it. Only then is the response checked for a cancel; if it was not
        // canceled, a generic error is shown. The dialog is closed and the screen goes back in
        // every success case.
        state?.stopResult?.consume()?.let { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    analytics.logEvent("parking_session_active_stop_confirm")
                    sessionDetailSharedViewModel.flag.postValue(true)
                    val stopResponse = resource.data
                    if (stopResponse != null) {
                        val stopMessageShown = stopResponse.session?.let { stoppedSession ->
                            applicationContext?.let { context ->
                                val amount = formatCurrencyAmount(stoppedSession.total, stoppedSession.currency, context)
                                activity?.let { activity ->
                                    showMessageConfigs(
                                        MessageConfig.info(activity.resources.getString(R.string.successful_stop, amount))
                                    )
                                }
                            }
                        }
                        if (stopMessageShown == null) {
                            if (stopResponse.canceled == true) {
                                activity?.let { activity ->
                                    showMessageConfigs(
                                        MessageConfig.info(activity.resources.getString(R.string.successful_cancel))
                                    )
                                }
                            } else {
                                showGenericError()
                            }
                        }
                    }
                    alertDialog?.dismiss()
                    navigateBack()
                }
                Status.ERROR -> {
                    alertDialog?.dismiss()
                    showGenericError()
                }
                // While the stop request is running, the dialog swaps its confirm button for the
                // progress bar. INVISIBLE keeps the button's space so the layout does not jump.
                Status.LOADING -> {
                    alertDialog?.let { dialog ->
                        dialog.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                        dialog.findViewById<Button>(R.id.buttonConfirm)?.visibility = View.INVISIBLE
                    }
                }
            }
        }

        // A newly loaded user can change whether an email is known, so the carousel is rebuilt to
        // pick the right receipt tile.
        state?.user?.consume()?.let { resource ->
            when (resource.status) {
                Status.SUCCESS -> setupCarousel()
                Status.ERROR -> showGenericError()
                else -> {}
            }
        }

        state?.quoteId?.let { openConfirmPayment(it) }

        // A validation code the server refused shows its reason.
        state?.addValidationRequest?.consume()?.takeIf { it.status == Status.ERROR }?.message?.let { showQuoteError(it) }

        // Each handled error is cleared with clearQuickParkError, so the same message does not
        // show again on the next emission.
        when (state?.errorType) {
            SessionViewModel.ViewState.ErrorType.QUOTE_REQUEST -> {
                state.errorMessage?.let { showQuoteError(it) }
                viewModel.clearQuickParkError()
            }
            SessionViewModel.ViewState.ErrorType.QUICK_PARK_UNAVAILABLE -> {
                showError(R.string.error_quick_park)
                viewModel.clearQuickParkError()
            }
            else -> {}
        }

        // LOADING only marks the save tile as busy. SUCCESS hands the list to
        // onSavedSessionsLoaded, and ERROR clears the busy state and redraws the tiles.
        state?.savedSessions?.consume()?.let { resource ->
            when (resource.status) {
                Status.SUCCESS -> onSavedSessionsLoaded(resource.data)
                Status.ERROR -> {
                    isLoading = false
                    updatePickerItems()
                }
                Status.LOADING -> isLoading = true
                else -> {}
            }
        }

        setRefreshing(state.openSession?.peek()?.status == Status.LOADING)
        setRefreshing(state.session?.peek()?.status == Status.LOADING)
    }

    /**
     * A SUCCESS result finishes the host activity. Any non-null result is cleared after handling,
     * so it is acted on once.
     */
    private val confirmPaymentObserver = Observer<ConfirmPaymentSharedViewModel.QuoteResult?> { result ->
        if (result != null) {
            when (result) {
                ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS -> activity?.finish()
                else -> {}
            }
            confirmPaymentSharedViewModel.clearPendingResult()
        }
    }

    /**
     * Removes every observer of startedSessionId owned by this fragment before showing the toast,
     * so only the first value delivered is handled.
     */
    private fun onSessionIdChanged(l: Long?) {
        confirmPaymentSharedViewModel.startedSessionId.removeObservers(this)
        showSessionStartedToast(l)
    }

    /**
     * Opens SMS alerts for the session currently in the view state; nothing happens before the
     * session has loaded.
     */
    private fun openSmsAlerts() {
        viewModel.viewStateLiveData.value?.session?.peek()?.data?.let { session ->
            mainNavigationEventHandler.navigateToSmsAlerts(router, session.id)
        }
    }

    private fun refreshState() {
        stateObserver.onChanged(viewModel.viewStateLiveData.value)
    }

    /**
     * Saves the session as a quick-park entry. The duration is measured from the start time to the
     * chosen end time. The initial purchased end is used only when the extend-from-initial-end
     * flag is on and that end is after the start; otherwise the current end is used. Example:
     * start 10:00, initial end 11:30, flag on gives 90; flag off with end 12:00 gives 120; no end
     * time gives 0.
     */
    private fun saveQuickParkSession() {
        val session = viewModel.viewStateLiveData.value?.session?.peek()?.data
        if (session != null) {
            isLoading = true
            updatePickerItems()
            var endTime = session.initialPurchasedEndTime
            endTime = if (endTime != null) {
                endTime.takeIf {
                    viewModel.getSettingsRepo().currentSettings().getFeatureFlags().isExtendFromInitialEndTimeEnabled() && it.isAfter(session.startTime)
                } ?: session.endTime
            } else {
                session.endTime
            }
            val durationMinutes = endTime?.let { (it.toEpochSecond() - session.startTime.toEpochSecond()) / 60 }
            val body = SessionService.QuickParkSessionBody(
                durationMinutes ?: 0L,
                session.vehicle?.id.toString(),
                session.space?.id.toString(),
                session.zone.id.toString(),
                session.id.toString()
            )
            // Every emission of the save request clears isLoading. On success the returned id is
            // kept for a later delete and the tile flips to remove. The quick-park preference is
            // set the first time a session is saved.
            viewModel.saveQuickParkSession(body).observe(this, Observer { resource ->
                isLoading = false
                when (resource.status) {
                    Status.SUCCESS -> {
                        resource.data?.let { saved ->
                            savedSessionId = saved.id
                            isSessionSaved = true
                            updatePickerItems()
                            if (!UserPreferences(sharedPreferences).isQuickParkSaved) {
                                UserPreferences(sharedPreferences).isQuickParkSaved = true
                            }
                            showInfoMessage(R.string.save_session_message)
                        }
                    }
                    Status.ERROR -> {
                        updatePickerItems()
                        showError(R.string.server_error)
                    }
                    else -> {}
                }
            })
        } else {
            isLoading = false
            updatePickerItems()
            showError(R.string.unable_to_load_data)
        }
    }

    /**
     * Shows a sheet with a QR code generated from the user's gated token. Nothing is shown until
     * the user, with that token, has loaded.
     */
    private fun showQrCode() {
        val userToken = viewModel.viewStateLiveData.value?.user?.peek()?.data?.gatedToken?.userToken
        if (userToken != null) {
            activity?.let { activity ->
                val builder = PaymentSheetBuilder(activity)
                builder.setTitle(resources?.getString(R.string.funding_source))
                builder.setLayoutRes(R.layout.view_qr_code_alert)
                builder.setCloseItemLayoutRes(R.layout.view_menu_item_centered)
                builder.setCloseText(resources?.getString(R.string.close))
                builder.setBody(resources?.getString(R.string.scan_qr_code))
                builder.setImage(userToken.generateQrCode(view))
                builder.build().show()
                builder.build()
            }
        }
    }

    /**
     * Lists the given cards in a sheet. Tapping a row opens the card at that position. The sheet's
     * button opens payment methods, flagged as coming from session details.
     */
    private fun showCardPicker(cards: List<Card>) {
        activity?.let { activity ->
            val builder = PaymentSheetBuilder(activity)
            builder.setTitle(resources?.getString(R.string.funding_source))
            builder.setLayoutRes(R.layout.view_card_picker_alert)
            builder.setItemLayoutRes(R.layout.view_menu_item_card)
            builder.setCloseItemLayoutRes(R.layout.view_menu_item_button)
            builder.setCards(cards)
            builder.setItemCallback { _, position ->
                mainNavigationEventHandler.navigateToCard(router, cards[position].id)
            }
            builder.setButtonCallback { _ ->
                mainNavigationEventHandler.navigateToPaymentMethods(router, fromSessionDetails = true)
            }
            builder.build().show()
            builder.build()
        }
    }

    /**
     * Fills the receipt-style detail list for a regular session. The order is title, session
     * number, zone number and name, the space or vehicle row, start and end, one row per fee, and
     * the total. The fees container is cleared first, because stateObserver can call this method
     * on every emission.
     */
    private fun bindSessionDetails(session: Session, locationType: String) {
        historyDetailBinding.viewTransactionDetails.headerData.feesContainer.removeAllViews()
        val res = historyDetailBinding.root.resources
        val items = mutableListOf(
            DetailsView.Item(DetailsView.ItemType.TITLE, res.getString(R.string.parking_session)),
            DetailsView.Item(
                DetailsView.ItemType.STRING,
                Pair(res.getString(R.string.session_number), session.id.toString())
            ),
            DetailsView.Item(
                DetailsView.ItemType.STRING,
                Pair(
                    activity?.getString(R.string.location_type_number, locationType) ?: activity?.getString(R.string.number),
                    session.zone.number
                )
            ),
            DetailsView.Item(
                DetailsView.ItemType.STRING,
                Pair(
                    activity?.getString(R.string.location_type_name, locationType) ?: activity?.getString(R.string.name),
                    session.zone.name
                )
            ),
            spaceDetailItem(session, res),
            DetailsView.Item(
                DetailsView.ItemType.TIME,
                DetailsView.TimeValue(res.getString(R.string.start), session.startTime, session.zone.timeZone)
            ),
            DetailsView.Item(
                DetailsView.ItemType.TIME,
                DetailsView.TimeValue(
                    res.getString(R.string.end),
                    session.endTime ?: OffsetDateTime.now(),
                    session.zone.timeZone
                )
            )
        )
        addLineItems(session.fees, items, session.currency, null, historyDetailBinding.root.context)
        items.add(
            DetailsView.Item(
                DetailsView.ItemType.TOTAL,
                DetailsView.AmountValue(session.total, session.currency)
            )
        )
        historyDetailBinding.viewTransactionDetails.headerData.setDetailItems(items)
        // The payment row shows the card, otherwise the wallet, otherwise it is hidden. The caret
        // is always hidden because the payment cannot be changed from here.
        if (session.card != null) {
            session.card?.let { card ->
                historyDetailBinding.viewTransactionDetails.paymentSelector.paymentItem = CardPaymentItem(card)
            }
        } else if (session.wallet != null) {
            session.wallet?.let { wallet ->
                historyDetailBinding.viewTransactionDetails.paymentSelector.paymentItem = WalletSelection(wallet)
            }
        } else {
            historyDetailBinding.viewTransactionDetails.paymentSelector.visibility = View.GONE
        }
        historyDetailBinding.viewTransactionDetails.paymentSelector.findViewById<ImageView>(R.id.caret).visibility = View.GONE
        val transactions = session.transactions
        // The per-transaction history is only drawn when there is more than one transaction.
        if (transactions != null && transactions.size > 1) {
            bindTransactions(session)
        }
    }

    /**
     * Detail list for an open session. The title is charging details for "ocpi_ev" sessions and
     * parking session otherwise. The session number comes from the SESSION_ID argument. A running
     * session shows a formatted start text; an ended one shows a start time row. Times use the
     * device's default time zone rather than a zone from the data.
     */
    private fun bindOpenSessionDetails(details: OpenSessionDetails, locationType: String) {
        historyDetailBinding.viewTransactionDetails.headerData.feesContainer.removeAllViews()
        val startTimeText = formatTime(details.startTime, historyDetailBinding.root.context, ZoneId.systemDefault())
        val titleRes = if (details.entryExitType == "ocpi_ev") R.string.charging_details else R.string.parking_session
        val res = historyDetailBinding.root.resources
        val items = mutableListOf(
            DetailsView.Item(DetailsView.ItemType.TITLE, res.getString(titleRes)),
            DetailsView.Item(
                DetailsView.ItemType.STRING,
                Pair(res.getString(R.string.session_number), args.getLong("SESSION_ID").toString())
            ),
            DetailsView.Item(
                DetailsView.ItemType.STRING,
                Pair(
                    activity?.getString(R.string.location_type_number, locationType) ?: activity?.getString(R.string.number),
                    details.zone.number
                )
            ),
            DetailsView.Item(
                DetailsView.ItemType.STRING,
                Pair(
                    activity?.getString(R.string.location_type_name, locationType) ?: activity?.getString(R.string.name),
                    details.zone.name
                )
            )
        )
        items.add(
            if (details.endTime == null) {
                DetailsView.Item(DetailsView.ItemType.STRING, Pair(res.getString(R.string.start_time), startTimeText))
            } else {
                DetailsView.Item(
                    DetailsView.ItemType.TIME,
                    DetailsView.TimeValue(res.getString(R.string.start), details.startTime, TimeZone.getDefault().id)
                )
            }
        )
        // EV sessions add a kWh-charged row built from the charging details' kWh usage.
        if (details.entryExitType == "ocpi_ev") {
            val label = activity?.getString(R.string.kwh_charged) ?: activity?.getString(R.string.name)
            val value = activity?.getString(
                R.string.kwh_charged_amount,
                details.metaData?.chargingDetails?.kwhUsage
            )
            items.add(DetailsView.Item(DetailsView.ItemType.STRING, Pair(label, value)))
        }
        // Only ended sessions get an end row, the fees from the first "close" transaction, and a
        // total row. The total row's value is null when the total amount is missing.
        if (details.endTime != null) {
            items.add(
                DetailsView.Item(
                    DetailsView.ItemType.TIME,
                    DetailsView.TimeValue(
                        res.getString(R.string.end),
                        details.endTime ?: OffsetDateTime.now(),
                        TimeZone.getDefault().id
                    )
                )
            )
            details.transactions?.firstOrNull { it.type == "close" }?.fees?.let { fees ->
                addOpenSessionFees(fees, items)
            }
            val totalFees = details.totalFees
            items.add(
                DetailsView.Item(
                    DetailsView.ItemType.TOTAL,
                    totalFees?.amount?.let { amount ->
                        DetailsView.AmountValue(amount.toFloat(), totalFees.currencyCode)
                    }
                )
            )
        }
        // A wallet payment is shown only if a loaded wallet's id equals the payment's wallet id
        // parsed as a Long. If the id does not parse or no wallet matches, the selector is left as
        // it was. Non-wallet payments hide the selector.
        if (details.payment.wallet != null) {
            val wallets = viewModel.viewStateLiveData.value?.wallets?.peek()?.data
            val walletInfo = details.payment.wallet
            if (wallets != null) {
                wallets.firstOrNull { wallet ->
                    val walletId = walletInfo?.id?.toLongOrNull()
                    walletId != null && wallet.id == walletId
                }?.let { wallet ->
                    historyDetailBinding.viewTransactionDetails.paymentSelector.paymentItem = WalletSelection(wallet)
                }
            }
        } else {
            historyDetailBinding.viewTransactionDetails.paymentSelector.visibility = View.GONE
        }
        historyDetailBinding.viewTransactionDetails.paymentSelector.findViewById<ImageView>(R.id.caret).visibility = View.GONE
        historyDetailBinding.viewTransactionDetails.headerData.setDetailItems(items)
    }

    /**
     * Header for an open session. It always uses the history-item layout and hides the timer,
     * park-again, rules and validations. The info card is shown for "ocpi_ev". The card shows the
     * total, weekday, start time and day of month. It then binds the detail list, the carousel and
     * the scroll listener, in that order.
     */
    private fun bindOpenSessionHeader(details: OpenSessionDetails, locationType: String, isImplicitlyInZone: Boolean) {
        val header = historyDetailBinding.viewDetailsHeader
        header.historyItem.root.visibility = View.VISIBLE
        historyDetailBinding.viewTransactionDetails.validations.redeemButton.setOnClickListener { showValidationCodeDialog() }
        historyDetailBinding.parkHereAgainButton.visibility = View.GONE
        header.timeHeader.root.visibility = View.GONE
        header.historyItem.root.visibility = View.VISIBLE
        if (details.entryExitType == "ocpi_ev") {
            header.infoCard.root.visibility = View.VISIBLE
        }
        if (details.entryExitType == "ocpi_ev" && details.endTime == null) {
            header.infoCard.root.visibility = View.VISIBLE
        }
        val historyItem = historyDetailBinding.viewDetailsHeader.historyItem
        historyItem.cost.text = details.formatOpenSessionTotal(
            dateFormatPattern(historyDetailBinding.root.context),
            timeFormatPattern(historyDetailBinding.root.context)
        )
        historyItem.weekDay.text = details.getOpenSessionStartDayName(historyItem.root.context)
        historyItem.startTime.text = formatTime(details.startTime, historyItem.root.context, ZoneId.systemDefault())
        historyItem.monthDayNumber.text = details.startTime.dayOfMonth.toString()
        // For a running session, the "calculated as of" time is taken from updatedAt. If updatedAt
        // is null, the text is set to null.
        if (details.endTime == null) {
            historyItem.calculatedAt.text = details.updatedAt?.let { updatedAt ->
                activity?.resources?.getString(
                    R.string.calculated_as_of,
                    formatTime(updatedAt, historyItem.root.context, ZoneId.systemDefault())
                )
            }
        }
        historyItem.zoneNumber.text = historyItem.root.context
            .getString(R.string.location_type_zone_number, locationType, details.zone.number)
        historyDetailBinding.parkHereAgainButton.visibility = View.GONE
        historyDetailBinding.rules.root.visibility = View.GONE
        // The payment row is shown only for ended sessions. bindOpenSessionDetails then hides it
        // again for non-wallet payments.
        historyDetailBinding.viewTransactionDetails.paymentSelector.visibility =
            if (details.endTime == null) View.GONE else View.VISIBLE
        historyDetailBinding.viewTransactionDetails.validations.root.visibility = View.GONE
        bindOpenSessionDetails(details, locationType)
        setupCarousel()
        setupScrollListener()
        historyDetailBinding.rules.root.visibility = View.GONE
    }

    /**
     * Rebuilds the tile carousel. It only works while the view exists. Calling it again is
     * harmless: the click subscription is added only if the adapter has none, and the spacing
     * decoration only if the list has none, so spacing does not stack. The adapter and a new
     * layout manager are reassigned each time, then the tiles are redrawn.
     */
    private fun setupCarousel() {
        viewModel.viewStateLiveData.value?.session?.peek()?.data
        val email = viewModel.viewStateLiveData.value?.user?.peek()?.data?.email
        if (email != null && email.length > 0) {
        }
        val view = view
        if (view != null) {
            val manager = LinearLayoutManager(historyDetailBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
            val carousel = historyDetailBinding.viewDetailsHeader.carousel
            carousel.itemAnimator = ListItemAnimator()
            carousel.itemAnimator?.moveDuration = 300L
            // throttleFirst passes the first click and drops the rest for one second. Two taps 300
            // ms apart trigger one action; a tap 1.2 s later triggers another.
            if (!detailAdapter.hasClickSubscribers()) {
                subscriptions.add(
                    detailAdapter.updates.throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe { click ->
                        onPickerItemClicked(click.data as DetailPickerAdapter.Item)
                    }
                )
            }
            if (carousel.itemDecorationCount == 0) {
                carousel.addItemDecoration(
                    NonLastItemSpacingDecoration(
                        view.resources?.getDimension(R.dimen.history_list_item_space)?.toInt() ?: 0
                    )
                )
            }
            carousel.adapter = detailAdapter
            carousel.layoutManager = manager
            updatePickerItems()
        }
    }

    /**
     * Maps each tile type to its action. Tile types not listed do nothing. The receipt request
     * uses the SESSION_ID argument, falling back to -1. Add-time and SMS alerts use the session in
     * the current view state and do nothing before it loads.
     */
    private fun onPickerItemClicked(item: DetailPickerAdapter.Item) {
        when (item.type) {
            DetailPickerAdapter.Item.ItemType.SET_UP_RECEIPTS -> showEmailReceiptDialog()
            DetailPickerAdapter.Item.ItemType.EXPORT_RECEIPTS -> {
                analytics.logEvent("parking_session_receipt")
                viewModel.requestReceipts(args.getLong("SESSION_ID", -1L))
            }
            DetailPickerAdapter.Item.ItemType.ADD_TIME -> {
                viewModel.viewStateLiveData.value?.session?.peek()?.data?.let { session ->
                    mainNavigationEventHandler.navigateToAddTime(
                        router,
                        session.id,
                        this,
                        args.getBoolean("IS_APP_USING_V3_LORLAVO")
                    )
                }
            }
            DetailPickerAdapter.Item.ItemType.SMS_ALERTS -> openSmsAlerts()
            DetailPickerAdapter.Item.ItemType.STOP_PARKING -> showStopParkingDialog()
            DetailPickerAdapter.Item.ItemType.SAVE_SESSION -> saveQuickParkSession()
            DetailPickerAdapter.Item.ItemType.REMOVE_SESSION -> showRemoveQuickParkDialog()
            DetailPickerAdapter.Item.ItemType.UPDATE_FUNDING_SOURCE -> {
                viewModel.viewStateLiveData.value?.cards?.peek()?.data?.let { cards ->
                    showCardPicker(cards)
                }
            }
            DetailPickerAdapter.Item.ItemType.QR_CODE -> showQrCode()
            DetailPickerAdapter.Item.ItemType.MANAGE_WALLET -> {
                viewModel.viewStateLiveData.value?.wallets?.peek()?.data?.firstOrNull()?.let { wallet ->
                    mainNavigationEventHandler.navigateToWallet(router, wallet.id)
                }
            }
            else -> {}
        }
    }

    /**
     * Marks the session as saved when any saved entry's sessionId equals the session id as text,
     * and keeps the first match's id. Example: [{id "a", sessionId "42"}] with session 42 gives
     * saved true and id "a". A null list leaves both fields as they were but still ends loading.
     */
    private fun onSavedSessionsLoaded(savedSessions: List<SessionService.QPSavedSessionResponse>?) {
        if (savedSessions != null) {
            val session = viewModel.viewStateLiveData.value?.session?.peek()?.data
            val count = savedSessions.count { it.sessionId == session?.id.toString() }
            isSessionSaved = count > 0
            savedSessionId = if (isSessionSaved) {
                savedSessions.filter { it.sessionId == session?.id.toString() }[0].id
            } else {
                null
            }
        }
        isLoading = false
        updatePickerItems()
    }

    /**
     * Removes the listener before adding it, because every header bind calls this method and the
     * listener must be registered only once.
     */
    private fun setupScrollListener() {
        scrollView = historyDetailBinding.scrollView
        scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
        scrollView.viewTreeObserver.addOnScrollChangedListener(this)
    }

    /**
     * Adds one fee row per line item to items. The transaction type changes the label: refunded
     * for early exit, original for initial, additional for extension. A null or other type keeps
     * the plain fee name. Amounts are shown in the given currency.
     */
    private fun addLineItems(
        lineItems: List<LineItem>,
        items: MutableList<DetailsView.Item>,
        currency: String,
        type: Transaction.TransactionType?,
        context: Context
    ) {
        for (item in lineItems) {
            val label = item.getFeeTypeName(context)
            items.add(
                when (type) {
                    Transaction.TransactionType.EARLY_EXIT -> DetailsView.Item(
                        DetailsView.ItemType.FEE,
                        Pair(
                            resources?.getString(R.string.refunded_line_item, label),
                            DetailsView.AmountValue(item.amount, currency)
                        )
                    )
                    Transaction.TransactionType.INITIAL -> DetailsView.Item(
                        DetailsView.ItemType.FEE,
                        Pair(
                            resources?.getString(R.string.original_line_item, label),
                            DetailsView.AmountValue(item.amount, currency)
                        )
                    )
                    Transaction.TransactionType.EXTENSION -> DetailsView.Item(
                        DetailsView.ItemType.FEE,
                        Pair(
                            resources?.getString(R.string.additional_line_item, label),
                            DetailsView.AmountValue(item.amount, currency)
                        )
                    )
                    else -> DetailsView.Item(
                        DetailsView.ItemType.FEE,
                        Pair(label, DetailsView.AmountValue(item.amount, currency))
                    )
                }
            )
        }
    }

    /**
     * Clears the stay history, then adds one DetailsView per transaction, in list order. An early
     * exit shows a stop-parking title and the adjusted end. An initial stay shows its start and
     * end. Other types use the enum name as the title with start and end. Each block ends with its
     * line items.
     */
    private fun bindTransactions(session: Session) {
        historyDetailBinding.viewTransactionDetails.stayHistory.removeAllViews()
        session.transactions?.forEach { transaction ->
            val detailsView = DetailsView(historyDetailBinding.root.context)
            val items = ArrayList<DetailsView.Item>()
            when (transaction.type) {
                Transaction.TransactionType.EARLY_EXIT -> {
                    val endLabel = historyDetailBinding.root.resources.getString(R.string.end)
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TITLE,
                            historyDetailBinding.root.resources.getString(R.string.stop_parking)
                        )
                    )
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TIME,
                            DetailsView.TimeValue(
                                historyDetailBinding.root.resources.getString(R.string.adjusted_line_item, endLabel),
                                transaction.endTime,
                                session.zone.timeZone
                            )
                        )
                    )
                }
                Transaction.TransactionType.INITIAL -> {
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TITLE,
                            historyDetailBinding.root.resources.getString(R.string.initial_stay)
                        )
                    )
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TIME,
                            DetailsView.TimeValue(
                                historyDetailBinding.root.resources.getString(R.string.start),
                                transaction.startTime,
                                session.zone.timeZone
                            )
                        )
                    )
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TIME,
                            DetailsView.TimeValue(
                                historyDetailBinding.root.resources.getString(R.string.end),
                                transaction.endTime,
                                session.zone.timeZone
                            )
                        )
                    )
                }
                else -> {
                    items.add(DetailsView.Item(DetailsView.ItemType.TITLE, transaction.type?.name))
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TIME,
                            DetailsView.TimeValue(
                                historyDetailBinding.root.resources.getString(R.string.start),
                                transaction.startTime,
                                session.zone.timeZone
                            )
                        )
                    )
                    items.add(
                        DetailsView.Item(
                            DetailsView.ItemType.TIME,
                            DetailsView.TimeValue(
                                historyDetailBinding.root.resources.getString(R.string.end),
                                transaction.endTime,
                                session.zone.timeZone
                            )
                        )
                    )
                }
            }
            addLineItems(
                transaction.lineItems,
                items,
                session.currency,
                transaction.type,
                historyDetailBinding.root.context
            )
            detailsView.setDetailItems(items)
            historyDetailBinding.viewTransactionDetails.stayHistory.addView(detailsView)
        }
    }

    /**
     * Fee amounts arrive as text. A fee is skipped only when it equals "0.00" exactly, so a value
     * such as "0.0" still gets a row. A non-numeric value makes toFloat throw
     * NumberFormatException.
     */
    private fun addOpenSessionFees(fees: OpenSessionDetails.Fees, items: MutableList<DetailsView.Item>) {
        if (fees.convenienceFee != "0.00") {
            items.add(
                DetailsView.Item(
                    DetailsView.ItemType.FEE,
                    Pair(
                        resources?.getString(R.string.fee_convenience),
                        DetailsView.AmountValue(fees.convenienceFee.toFloat(), fees.currencyCode)
                    )
                )
            )
        }
        if (fees.tax != "0.00") {
            items.add(
                DetailsView.Item(
                    DetailsView.ItemType.FEE,
                    Pair(
                        resources?.getString(R.string.fee_tax),
                        DetailsView.AmountValue(fees.tax.toFloat(), fees.currencyCode)
                    )
                )
            )
        }
        if (fees.parkingFee != "0.00") {
            items.add(
                DetailsView.Item(
                    DetailsView.ItemType.FEE,
                    Pair(
                        resources?.getString(R.string.fee_parking),
                        DetailsView.AmountValue(fees.parkingFee.toFloat(), fees.currencyCode)
                    )
                )
            )
        }
    }

    /**
     * A running session shows the countdown header and the redeem-code button, and hides
     * park-again. An ended session shows the history item, hides validations, and shows park-again
     * only if quick park is enabled. Both then bind the details, carousel and scroll listener. The
     * rules card shows the zone info, or is hidden when there is none.
     */
    private fun bindSessionHeader(session: Session, locationType: String, isImplicitlyInZone: Boolean) {
        val header = historyDetailBinding.viewDetailsHeader
        if (session.isOngoing()) {
            header.historyItem.root.visibility = View.GONE
            updateTimeHeader(historyDetailBinding.viewDetailsHeader.timeHeader, session)
            historyDetailBinding.viewTransactionDetails.validations.redeemButton.setOnClickListener { showValidationCodeDialog() }
            historyDetailBinding.parkHereAgainButton.visibility = View.GONE
        } else {
            header.timeHeader.root.visibility = View.GONE
            header.historyItem.root.visibility = View.VISIBLE
            bindHistoryItem(
                historyDetailBinding.viewDetailsHeader.historyItem,
                session,
                dateFormatPattern(historyDetailBinding.root.context),
                timeFormatPattern(historyDetailBinding.root.context),
                locationType,
                false,
                null,
                isImplicitlyInZone
            )
            historyDetailBinding.viewTransactionDetails.validations.root.visibility = View.GONE
            historyDetailBinding.parkHereAgainButton.visibility = if (showSaveSession) View.VISIBLE else View.GONE
            // Park-again asks for an extension of the current session. The answer comes back as
            // walletExtension in stateObserver, which opens add time or shows an error.
            historyDetailBinding.parkHereAgainButton.button?.setOnClickListener {
                viewModel.viewStateLiveData.value?.session?.peek()?.data?.let { data ->
                    viewModel.requestExtension(data)
                }
            }
        }
        bindSessionDetails(session, locationType)
        setupCarousel()
        setupScrollListener()
        if (session.zone.info.isNullOrEmpty()) {
            historyDetailBinding.rules.root.visibility = View.GONE
        } else {
            historyDetailBinding.rules.rulesText.text = session.zone.info
        }
    }

    /**
     * Confirms before removing the saved quick-park entry. Only the remove button calls
     * deleteSavedSession.
     */
    private fun showRemoveQuickParkDialog() {
        activity?.let { context ->
            val message = context.getString(R.string.remove_quick_park_alert_message)
            AlertDialogBuilder(context).setMessage(message)
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
                .setPositiveButton(R.string.remove) { dialog, _ ->
                    dialog.dismiss()
                    deleteSavedSession()
                }
                .show()
        }
    }

    /**
     * Clears the started id in the shared view model first, so it is not reported again. The
     * message needs both the session total and a wallet balance, so a session without a wallet
     * shows nothing.
     */
    private fun showSessionStartedToast(sessionId: Long?) {
        if (sessionId != null) {
            confirmPaymentSharedViewModel.setStartedSessionId(null)
            val session = viewModel.viewStateLiveData.value?.session?.peek()?.data
            val total = session?.let { formatCurrency(it.total, it.currency, activity as Context) }
            val balance = session?.wallet?.let { wallet ->
                formatCurrency(wallet.balance, session.currency, activity as Context)
            }
            if (total != null && balance != null) {
                showInfoMessage(R.string.session_started, total, balance)
            }
        }
    }

    /**
     * Shows the end time in the zone's time zone. It then starts a one-second ticker that fires at
     * once and shows the remaining time, never below zero. Example: 90 seconds left shows "01:30";
     * after the end it shows "00:00". The session is captured when the ticker starts, so new data
     * needs a new call.
     */
    private fun updateTimeHeader(timeHeader: TimerCaptionBinding, session: Session) {
        val context = applicationContext
        if (context != null) {
            timeHeader.endTime.text = formatTime(
                session.endTime ?: OffsetDateTime.now(),
                context,
                ZoneId.of(session.zone.timeZone)
            )
            timeHeader.endTime.setTextColor(ContextCompat.getColor(timeHeader.root.context, R.color.textColor))
            timeHeader.timerCaption.setTextColor(ContextCompat.getColor(timeHeader.root.context, R.color.textColor))
            refreshDisposable?.dispose()
            // Ticks every second to keep the remaining time current
            val disposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    val remainingSeconds = Duration.between(
                        OffsetDateTime.now(),
                        session.endTime ?: OffsetDateTime.now()
                    ).seconds
                    timeHeader.timerCaption.text = DateUtils.formatElapsedTime(maxOf(remainingSeconds, 0L))
                }, { error -> error.printStackTrace() })
            refreshDisposable = disposable
            // Also added to subscriptions, so the ticker is disposed either when a newer one
            // replaces it or when subscriptions are cleared.
            subscriptions.add(disposable)
        }
    }

    /**
     * Deletes the saved quick-park entry by savedSessionId, with the tile showing progress
     * meanwhile. On success the tile flips back to save, but only if the response carries data.
     * Errors redraw the tile and show a server error.
     */
    private fun deleteSavedSession() {
        isLoading = true
        updatePickerItems()
        viewModel.deleteSavedQuickPark(savedSessionId.toString()).observe(this, Observer { resource ->
            isLoading = false
            when (resource.status) {
                Status.SUCCESS -> {
                    if (resource.data != null) {
                        isSessionSaved = false
                        updatePickerItems()
                        showInfoMessage(R.string.remove_session_message)
                    }
                }
                Status.ERROR -> {
                    updatePickerItems()
                    showError(R.string.server_error)
                }
                else -> {}
            }
        })
    }

    /**
     * Tiles for a regular session. A running session adds add time, SMS alerts (needs settings as
     * well) and stop parking, each only if the zone enables it. The receipt tile is always added,
     * and the save tile when quick park is on. Example: ended, email known, quick park off gives
     * [EXPORT_RECEIPTS].
     */
    private fun buildSessionItems(
        session: Session?,
        settings: UserSettings?,
        loading: Boolean,
        hasEmail: Boolean
    ): List<DetailPickerAdapter.Item> {
        val items = mutableListOf<DetailPickerAdapter.Item>()
        if (session != null && session.isOngoing()) {
            if (session.zone.settings.extensionsEnabled) {
                items += DetailPickerAdapter.Item(R.drawable.ic_addtime, getStringOrEmpty(R.string.add_time), "", DetailPickerAdapter.Item.ItemType.ADD_TIME)
            }
            if (session.zone.settings.smsEnabled && settings != null) {
                items += DetailPickerAdapter.Item(R.drawable.ic_sms_alert, getStringOrEmpty(R.string.sms_alerts), smsTileHelper.describe(settings), DetailPickerAdapter.Item.ItemType.SMS_ALERTS)
            }
            if (session.zone.settings.stopParkingEnabled) {
                items += DetailPickerAdapter.Item(R.drawable.ic_parking_stop, getStringOrEmpty(R.string.stop_parking), "", DetailPickerAdapter.Item.ItemType.STOP_PARKING)
            }
        }
        items += buildReceiptItem(hasEmail)
        if (showSaveSession) {
            items += buildSaveSessionItem(loading)
        }
        return items.toList()
    }

    /**
     * Rebuilds the tiles from the current view state and the fragment's flags. An email counts as
     * known only if it is non-empty. The payment type falls back to Card.
     */
    private fun updatePickerItems() {
        val session = viewModel.viewStateLiveData.value?.session?.peek()?.data
        val user = viewModel.viewStateLiveData.value?.user?.peek()?.data
        val paymentType = viewModel.viewStateLiveData.value?.paymentType ?: PaymentType.Card
        val email = user?.email
        val hasEmail = email != null && email.length > 0
        detailAdapter.submitList(buildPickerItems(user?.userSettings, hasEmail, session, isLoading, paymentType))
    }

    /**
     * Stop-parking confirmation. Throttled confirm clicks call requestStopParking. The outcome is
     * handled by the stopResult branch of stateObserver through the stored alertDialog. The view
     * is inflated against the fragment's root without being attached, so the layout parameters
     * resolve.
     */
    private fun showStopParkingDialog() {
        activity?.let { activity ->
            val alertBuilder = AlertDialogBuilder(activity)
            val alertView = activity.layoutInflater.inflate(R.layout.view_stop_parking_confirmation, view as ViewGroup, false)
            val dialog = alertBuilder.setView(alertView).create()
            dialog.setCanceledOnTouchOutside(true)
            val confirm = alertView.findViewById<Button>(R.id.buttonConfirm)
            val cancel = alertView.findViewById<Button>(R.id.buttonCancel)
            subscriptions.add(confirm.throttledClicks().subscribe { viewModel.requestStopParking() })
            cancel.setOnClickListener {
                dialog.dismiss()
                showMessageConfigs(MessageConfig.info(getStringOrEmpty(R.string.session_not_stopped)))
            }
            alertDialog = dialog
            analytics.logEvent("parking_session_active_stop")
            alertDialog?.show()
        }
    }

    /**
     * Drives the pull-to-refresh spinner of the swipe layout.
     */
    private fun setRefreshing(refreshing: Boolean) {
        historyDetailBinding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * Chooses between the open-session and regular tile sets from the IS_OPEN_SESSION argument.
     * Both read end time and entry type from the regular session in the view state.
     */
    private fun buildPickerItems(
        settings: UserSettings?,
        hasEmail: Boolean,
        session: Session?,
        loading: Boolean,
        paymentType: PaymentType
    ): List<DetailPickerAdapter.Item> {
        val items = mutableListOf<DetailPickerAdapter.Item>()
        if (args.getBoolean("IS_OPEN_SESSION", false)) {
            items.addAll(buildOpenSessionItems(hasEmail, session?.endTime, session?.entryexittype, paymentType))
        } else {
            items.addAll(buildSessionItems(session, settings, loading, hasEmail))
        }
        return items.toList()
    }

    companion object {
        /**
         * Writes the argument keys the fragment reads. A null id leaves that key out, so readers
         * fall back to their own defaults, such as -1 in onAttach.
         */
        fun newInstance(sessionId: Long?, platformSessionId: String? = null, isFromActiveSessions: Boolean = false, isAppUsingV3LorlaVo: Boolean = false, isOpenSession: Boolean = false): HistoryDetailFragment {
            val args = Bundle()
            sessionId?.let { args.putLong("SESSION_ID", it) }
            platformSessionId?.let { args.putString("PLATFORM_SESSION_ID", it) }
            args.putBoolean("FROM_ACTIVE_SESSIONS", isFromActiveSessions)
            args.putBoolean("IS_APP_USING_V3_LORLAVO", isAppUsingV3LorlaVo)
            args.putBoolean("IS_OPEN_SESSION", isOpenSession)
            return HistoryDetailFragment(args)
        }
    }

    override val screenTag get() = screenName

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_history_detail, container, false)
        return view
    }

    /**
     * Loads either the open session or the regular session, and requests the payment receipt, but
     * only while attached to an activity. It also binds the toolbar, reads the quick-park flag,
     * and observes the confirm-payment results. Pull-to-refresh reloads the same session using the
     * ids read here.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        val sessionId = args.getLong("SESSION_ID", -1L)
        val platformSessionId = args.getString("PLATFORM_SESSION_ID", String())
        val isOpenSession = args.getBoolean("IS_OPEN_SESSION")

        if (activity != null) {
            viewModel.checkInAppLinks(activity as Context)
            if (isOpenSession) {
                viewModel.loadOpenSession(sessionId, platformSessionId)
            } else {
                viewModel.loadSession(sessionId)
            }
            viewModel.requestPaymentReceipt()
        }
        this.bindToolbar(historyDetailBinding.toolbar,
            showNavigationButton = true,
            isSwapForward = args.getBoolean("FROM_ACTIVE_SESSIONS", false))
        showSaveSession = viewModel.getSettingsRepo().currentSettings().getFeatureFlags().isQuickParkEnabled()

        confirmPaymentSharedViewModel.startedSessionId.reObserve(this, Observer { l -> onSessionIdChanged(l) })
        confirmPaymentSharedViewModel.result.observe(this, confirmPaymentObserver)

        // The wallet-only state drives the loading indicator of the park-again button.
        viewModel.getWalletOnly().observe(this, Observer {
            historyDetailBinding.parkHereAgainButton.setLoading(it)
        })

        historyDetailBinding.swipeRefreshLayout.setOnRefreshListener {
            if (isOpenSession) {
                viewModel.loadOpenSession(sessionId, platformSessionId)
            } else {
                viewModel.loadSession(sessionId)
            }
        }
    }

    /**
     * Detaches the scroll listener if it was ever set. It is not set when no header was bound.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        if (::scrollView.isInitialized) {
            scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
        }
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * Injection has to come before reObserve, because stateObserver and the view model are
     * lateinit until AppInjector.inject sets them.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()
        AppInjector.inject(this)
        viewModel.viewStateLiveData.reObserve(this, stateObserver)
    }


    /**
     * Called by the add-time screen and by stateObserver for client-side extension errors. Both
     * show the same extension-failure message.
     */
    override fun onDismiss() {
        resources?.let {
            showMessageConfigs(MessageConfig.error(it.getString(R.string.extension_failure_message)))
        }
    }

}
