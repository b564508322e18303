/*
 * Shows a screen that extends a parking session, chosen by a session id argument, with a boolean
 * argument that selects one of two duration pickers. onCreate hands the id to AddTimeViewModel.
 * onViewCreated waits for the first non-null session, then loads the rate and attaches the
 * duration, price and session observers. rateObserver passes each loaded Rate to bindRate, which
 * shows either a DurationPickerFragment or the shortcut picker and LorlaVo; every picker change
 * pushes minutes and fee into the view model. Confirm creates a quote and starts
 * ControllerActivity with a bundle. confirmPaymentObserver then dismisses the screen or reloads
 * the rate, depending on the shared payment result.
 */
package app.addtime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Observer
import app.ui.base.BaseController
import com.passportparking.mobile.newhaven.R
import duration.picker.DurationPickerFragment
import duration.picker.toRate
import duration.picker.toShortcut
import app.session.ui.addIfNotNull
import app.session.ui.throttledClicks
import app.util.toBoldEndTime as buildBoldEndTime
import app.util.formatDuration
import app.util.formatRoundedAmount
import app.di.Injector
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.quote.QuoteService
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.rate.Rate
import io.parking.core.data.reObserve
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.widgets.picker.shortcut.ShortcutPicker
import javax.inject.Inject
import message.MessageConfig
import message.MessageHost
import app.navigation.FlowNavigator
import org.threeten.bp.Duration
import app.payment.ConfirmPaymentSharedViewModel
import itempicker.ItemPicker as BasePicker
import rateview.RateIncrement as Increment
import rateview.LogLevel
import model.RateModel as PickerRate
import rateview.RatePickerView as LorlaVo
import rateview.RateState

/**
 * Screen for extending a parking session. The BUNDLE_IS_APP_USING_V3_LORLAVO argument picks one
 * of two paths: the v3 path hosts a DurationPickerFragment, and the other path adds a LorlaVo
 * to the lorlaVo container.
 */
class AddTimeFragment2 : BaseController() {

    /**
     * Returned by controllerTag and never reassigned in this class.
     */
    private var screenTag: String = "add_time"

    private lateinit var buttonConfirm: Button
    private lateinit var buttonCancel: Button
    private lateinit var addTimeProgressBar: ProgressBar
    private lateinit var buttonsContainer: LinearLayout
    private lateinit var frameMain: FrameLayout
    private lateinit var titlebar: LinearLayout
    /**
     * Nullable, and every use goes through a safe call, so a layout without the lorlaVo id turns
     * each LorlaVo step into a no-op.
     */
    private var lorlaVoContainer: FrameLayout? = null

    @Inject
    lateinit var viewModelFactory: FlowNavigator

    @Inject
    lateinit var viewModel: AddTimeViewModel

    @Inject
    lateinit var confirmPaymentSharedViewModel: ConfirmPaymentSharedViewModel

    /**
     * Injection runs before super.onAttach, so viewModel and the other injected fields are set
     * before onCreate reads them.
     */
    override fun onAttach(context: Context) {
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getLong returns 0 for a missing key, so a bundle without KEY_SESSION_ID still
        // sets session id 0.
        arguments?.let {
            val sessionId = it.getLong("KEY_SESSION_ID")
            viewModel.setSessionId(sessionId)
        }
    }

    /**
     * Missing arguments or a false flag both inflate view_add_time; only an explicit true picks
     * the v3 layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(if (arguments?.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO") == true) R.layout.view_add_time_v3
            else R.layout.view_add_time, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view) {
            buttonConfirm = findViewById(R.id.buttonConfirm)
            buttonCancel = findViewById(R.id.buttonCancel)
            addTimeProgressBar = findViewById(R.id.addTimeProgressBar)
            buttonsContainer = findViewById(R.id.buttonsContainer)
            frameMain = findViewById(R.id.frameMain)
            titlebar = findViewById(R.id.titlebar)
            lorlaVoContainer = findViewById(R.id.lorlaVo)
        }
        // In the Android View code, setting even a null click listener marks the frame clickable,
        // so it takes taps that would otherwise fall through to views behind it.
        frameMain.setOnClickListener(null)
        view.findViewById<TextView>(R.id.durationFeesText)?.visibility = View.GONE
        view.findViewById<LoadingButton>(R.id.parkButton)?.visibility = View.GONE
        // The LorlaVo is added only when arguments exist and the flag is false. setupControls
        // and bindRate later find it as the container's first child.
        if (arguments?.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO") == false) {
            val lorlaVo = LorlaVo(view.context)
            lorlaVo.setLogLevel(LogLevel.VERBOSE)
            lorlaVoContainer?.addView(lorlaVo)
        }
        // Only the first non-null session drives setup, because the observers are removed at once.
        // Later session changes reach setupControls through the reObserve call below.
        viewModel.session.observe(viewLifecycleOwner) { session ->
            if (session != null) {
                viewModel.session.removeObservers(viewLifecycleOwner)
                // A zone with extensions turned off never loads a rate; the user sees the failure
                // message and the screen is removed.
                if (!session.zone.settings.extensionsEnabled) {
                    showExtensionFailure()
                    dismissAddTimeFragment()
                } else {
                    arguments?.let {
                        val sessionId = it.getLong("KEY_SESSION_ID")
                        // requireArguments cannot throw here, since this block runs only inside
                        // arguments?.let.
                        if (requireArguments().getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
                            viewModel.loadRateV3(sessionId).reObserve(this, rateObserver)
                        } else {
                            viewModel.loadRate(sessionId).reObserve(this, rateObserver)
                        }
                        // Duration and price results flow to durationObserver and priceObserver,
                        // which update the texts and the confirm button label.
                        viewModel.duration.reObserve(this, durationObserver)
                        viewModel.price.reObserve(this, priceObserver)
                        // setupControls runs on each session emission that reaches this observer,
                        // not just once.
                        viewModel.session.reObserve(this) {
                            setupControls(view)
                        }
                    }
                }
            }
        }
    }

    override val controllerTag: String get() = screenTag

    /**
     * Wires picker changes and the two buttons to the view model. Call it after the view fields
     * above are bound.
     */
    private fun setupControls(view: View) {
        // On the v3 path the container has no LorlaVo, so the cast gives null and no listener
        // is set.
        val lorlaVo = lorlaVoContainer?.children?.firstOrNull() as? LorlaVo
        lorlaVo?.setListener(object : LorlaVo.Listener {
            override fun onValueChanged(increment: Increment) {
                // The increment's minutes and fee are copied into the view model one after the
                // other, on every picker change.
                viewModel.setDurationIncrement(increment.minutes)
                viewModel.setParkingFee(increment.fee)
                analytics.logEvent("extend_session_picker_change")
            }

            override fun onMaxReached(increment: Increment) {
                // Reaching the upper bound shows an info notification. The min, reset and shortcut
                // callbacks only print or do nothing.
                enqueueNotifications(MessageConfig.info(resources.getString(R.string.max_duration_reached)))
            }

            override fun onMinReached(increment: Increment) {
                println("We hit our min: $increment")
            }

            override fun onReset() {
            }

            override fun onShortcutSelected(shortcut: PickerRate.Shortcut) {
                println("We hit a shortcut: $shortcut")
            }
        })

        // Button subscriptions go into disposables, so the base controller's container holds them.
        disposables.addIfNotNull(
            buttonCancel.throttledClicks().subscribe {
                dismissAddTimeFragment()
            })

        disposables.addIfNotNull(
            buttonConfirm.throttledClicks().subscribe {
                analytics.logEvent("extend_session_pay")
                // Each confirm tap observes a fresh quote LiveData, scoped to the view lifecycle,
                // and switches between spinner and button by status.
                viewModel.createQuote().observe(viewLifecycleOwner) {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            it?.data?.let { quote ->
                                analytics.logEvent("extend_session_confirm")
                                // The origin is set before the result is observed, so
                                // confirmPaymentObserver only acts on results from quotes started
                                // on this screen.
                                confirmPaymentSharedViewModel.setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ADD_TIME_SCREEN)
                                confirmPaymentSharedViewModel.result.reObserve(this, confirmPaymentObserver)
                                // put things in a bundle to deliver - start activity
                                val bundle = Bundle()
                                bundle.putLong("BUNDLE_QUOTE_ID", quote.id)
                                // Missing session values fall back to 0 or an empty string instead
                                // of being left out of the bundle.
                                bundle.putLong("BUNDLE_SESSION_ID", viewModel.sessionId.value ?: 0L)
                                bundle.putString("BUNDLE_ZONE_NUMBER", viewModel.session.value?.zone?.number ?: "")
                                bundle.putString("BUNDLE_ZONE_NAME", viewModel.session.value?.zone?.name ?: "")
                                bundle.putLong("BUNDLE_ZONE_ID", viewModel.session.value?.zone?.id ?: 0L)
                                bundle.putString("BUNDLE_LOCATION_TYPE", app.config.ResourceConfig(activity as Context).getLocationType())
                                // The space number is preferred. Without one, the vehicle's plate
                                // is used, and without either, an empty string.
                                bundle.putString(
                                    "BUNDLE_SPACE_OR_LPN",
                                    viewModel.session.value?.space?.number
                                        ?: viewModel.session.value?.vehicle?.licensePlateNumber ?: ""
                                )
                                bundle.putBoolean("BUNDLE_IS_WALLET_ONLY", quote.isWalletOnly)
                                startActivity(
                                    Intent(activity, ControllerActivity::class.java)
                                        .putExtra(
                                            "CONTROLLER_KEY",
                                            ControllerActivity.Companion.ControllerType.ADD_TIME_CONTROLLER
                                        )
                                        .putExtra("ADD_TIME_BUNDLE_KEY", bundle)
                                )
                            }
                            // The button comes back after success whether or not the quote data
                            // was present.
                            addTimeProgressBar.visibility = View.INVISIBLE
                            buttonConfirm.visibility = View.VISIBLE
                        }
                        Status.LOADING -> {
                            buttonConfirm.visibility = View.INVISIBLE
                            addTimeProgressBar.visibility = View.VISIBLE
                        }
                        // On error, the button is restored before the message, and only error
                        // strings known to handleQuoteError produce a message.
                        Status.ERROR -> {
                            addTimeProgressBar.visibility = View.INVISIBLE
                            buttonConfirm.visibility = View.VISIBLE
                            analytics.logEvent("extend_session_pay_error")
                            it.message?.let {
                                handleQuoteError(it)
                            }
                        }
                        else -> {}
                    }
                }
            })
    }

    /**
     * Applies a loaded rate. A closed rate ends the screen; the v3 flag hands off to
     * showLorlaVoV3. Otherwise the shortcut pills are set up, and then either the shortcuts-only
     * mode or the LorlaVo is shown.
     */
    private fun bindRate(rate: Rate) {

        if (!rate.isOpen) {
            showExtensionFailure()
            dismissAddTimeFragment()
            return
        }

        if (arguments?.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO") == true) {
            showLorlaVoV3(rate)
            return
        }

        // The shortcut picker is optional in the layout; when it is absent, the listener setup is
        // skipped but the rate is still applied below.
        val shortcutPicker = view?.findViewById<ShortcutPicker>(R.id.shortcutPicker)
        if (shortcutPicker != null) {
            // A null shortcut list becomes empty. Without a loaded zone setting, the commercial
            // flag defaults to false.
            shortcutPicker.setShortcuts(
                rate.shortcuts ?: arrayListOf(),
                viewModel.session.value?.zone?.settings?.isCommercial ?: false
            )
            shortcutPicker.setListener(object : BasePicker.Listener<Rate.Shortcut> {
                override fun onOpened() {}
                override fun onItemSelected(item: Rate.Shortcut) {
                    analytics.logEvent(
                        "extend_session_shortcut_pill",
                        bundleOf(
                            "shortcut_description" to item.description,
                            "shortcut_label" to item.label,
                            "shortcut_name" to item.name,
                            "shortcut_duration" to item.duration
                        )
                    )
                    // A tapped pill updates the view model first, then moves the LorlaVo to the
                    // matching shortcut.
                    viewModel.setShortcut(item)
                    // the rate picker is not used for shortcuts-only rates
                    if (!rate.isShortcutsOnly) {
                        (view?.findViewById<FrameLayout>(R.id.lorlaVo)?.children?.firstOrNull() as? LorlaVo)?.setShortcut(
                            item.toShortcut()
                        )
                    }
                }
            })
        }
        // Shortcuts-only rates hide the LorlaVo and preselect the first pill and shortcut, so they
        // need at least one shortcut in rate.shortcuts.
        if (rate.isShortcutsOnly) {
            lorlaVoContainer?.visibility = View.GONE
            shortcutPicker?.setSelection(0)
            viewModel.setShortcut(rate.shortcuts!![0])
            setContentVisibility(false, View.VISIBLE, View.GONE)
        } else {
            // Any exception while converting the rate with toRate or building the RateState shows
            // error_rates and removes the screen.
            try {
                (lorlaVoContainer?.children?.firstOrNull() as? LorlaVo)?.rateState = (
                    RateState(rate.toRate(), null)
                )
                lorlaVoContainer?.visibility = View.VISIBLE
                lorlaVoContainer?.alpha = 1f
                setContentVisibility(false, View.VISIBLE, View.GONE)
                // The price is refreshed only after the LorlaVo has its new rate state.
                viewModel.refreshPrice()
            } catch (e: Exception) {
                showMessageRes(R.string.error_rates)
                dismissAddTimeFragment()
            }
        }
    }

    /**
     * Hosts the v3 picker. Given increments 15, 30 and 60, picking 30 finds the rate entry whose
     * increment is 30 and sends 30 and its parking fee to the view model; a duration with no
     * matching entry changes nothing.
     */
    private fun showLorlaVoV3(rate: Rate) {
        val durationPickerFragment = DurationPickerFragment.newInstance(
            increments = rate.increments!!.rates.map { it.increment }.toLongArray(),
            shortcuts = rate.shortcuts as? ArrayList<Rate.Shortcut> ?: arrayListOf(),
            isCommercialZoneSelected = viewModel.session.value?.zone?.settings?.isCommercial ?: false
        )
        // Without a view or container, this returns before the transaction, so the picker fragment
        // is never shown.
        val durationSelectionContainer = view?.findViewById<ViewGroup>(R.id.durationSelectionContainer) ?: return
        childFragmentManager.beginTransaction().apply {
            // replace, with a fixed tag, swaps out any picker already in the container when a rate
            // is bound again.
            replace(durationSelectionContainer.id, durationPickerFragment, "RATE_PICKER_V3_FRAGMENT")
            commit()
        }
        setContentVisibility(false, View.VISIBLE, View.GONE)
        // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner.
        durationPickerFragment.getDuration().observe(this) {
            if (it == null) return@observe
            val durationRate = rate.increments.rates.firstOrNull { rate ->
                rate.increment == it
            }
            if (durationRate != null) {
                viewModel.setDurationIncrement(durationRate.increment)
                viewModel.setParkingFee(durationRate.fees.parkingFee)
            }
        }
    }

    /**
     * start=true fades loadingOverlay toward 100f and hides content while a rate reloads. Every
     * other caller passes false with VISIBLE to show content and hide the refresh container.
     */
    private fun setContentVisibility(start: Boolean, visibility: Int, refreshVisibility: Int) {
        if (start) {
            animateOverlayAlpha(100f)
        } else {
            animateOverlayAlpha(0f)
        }
        titlebar.visibility = visibility
        buttonsContainer.visibility = visibility
        view?.findViewById<ConstraintLayout>(R.id.durationEntryDetailContainer)?.visibility =
            visibility
        view?.findViewById<ConstraintLayout>(R.id.durationEntryRefreshContainer)?.visibility =
            refreshVisibility
    }

    /**
     * Animates over 250 ms with ease-in-out; does nothing when there is no view or no
     * loadingOverlay.
     */
    private fun animateOverlayAlpha(value: Float) {
        view?.findViewById<View>(R.id.loadingOverlay)?.apply {
            animate()
                .alpha(value)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(250L)
                .start()
        }
    }

    /**
     * Removes whatever fragment is tagged ADD_TIME_FRAGMENT in the activity's manager, not
     * necessarily this instance. If no fragment has that tag, nothing happens. commit schedules
     * the removal and does not run it at once.
     */
    private fun dismissAddTimeFragment() {
        val fragmentManager = activity?.supportFragmentManager
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("ADD_TIME_FRAGMENT")
        if (fragmentManager != null && fragment != null) {
            fragmentManager.beginTransaction().apply {
                remove(fragment)
                commit()
            }
        }
    }

    /**
     * The message is shown only while an activity is attached.
     */
    private fun showExtensionFailure() {
        val messageConfig = MessageConfig.error(resources.getString(R.string.extension_failure_message))
        activity?.let { activity ->
            MessageHost(activity).add(messageConfig).show()
        }
    }

    /**
     * A one-line wrapper around showMessageRes.
     */
    private fun showMessage(messageRes: Int) = showMessageRes(messageRes)

    /**
     * Matches the server error type string against each QuoteErrorType and shows its string
     * resource. A type not listed shows nothing.
     */
    private fun handleQuoteError(error: String) {
        when (error) {
            QuoteService.QuoteErrorType.INVALID_SESSION.errorType ->
                showMessage(QuoteService.QuoteErrorType.INVALID_SESSION.errorString)
            QuoteService.QuoteErrorType.INVALID_VEHICLE.errorType ->
                showMessage(QuoteService.QuoteErrorType.INVALID_VEHICLE.errorString)
            QuoteService.QuoteErrorType.BAD_REQUEST.errorType ->
                showMessage(QuoteService.QuoteErrorType.BAD_REQUEST.errorString)
            QuoteService.QuoteErrorType.ZONE_CLOSED.errorType ->
                showMessage(QuoteService.QuoteErrorType.ZONE_CLOSED.errorString)
            QuoteService.QuoteErrorType.SESSION_NOT_FOUND.errorType ->
                showMessage(QuoteService.QuoteErrorType.SESSION_NOT_FOUND.errorString)
            QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED.errorType ->
                showMessage(QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED.errorString)
            QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED.errorType ->
                showMessage(QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED.errorString)
            QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE.errorType ->
                showMessage(QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE.errorString)
            QuoteService.QuoteErrorType.NOT_FOUND.errorType ->
                showMessage(QuoteService.QuoteErrorType.NOT_FOUND.errorString)
            QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE.errorType ->
                showMessage(QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE.errorString)
            QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE.errorType ->
                showMessage(QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE.errorString)
            QuoteService.QuoteErrorType.ARGUMENT_MISSING.errorType ->
                showMessage(QuoteService.QuoteErrorType.ARGUMENT_MISSING.errorString)
            QuoteService.QuoteErrorType.REQUEST_TIMED_OUT.errorType ->
                showMessage(QuoteService.QuoteErrorType.REQUEST_TIMED_OUT.errorString)
        }
    }

    /**
     * Ignores null values and results from other origins. Success removes the screen. An expired
     * quote restores the previous selection, shows the overlay and reloads the rate exactly as
     * onViewCreated does. Other results are skipped.
     */
    private val confirmPaymentObserver = Observer<ConfirmPaymentSharedViewModel.QuoteResult?> { state ->
        if (state != null) {
            if (confirmPaymentSharedViewModel.origin != ConfirmPaymentSharedViewModel.QuoteOrigin.ADD_TIME_SCREEN) return@Observer
            when (state) {
                ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS -> dismissAddTimeFragment()
                ConfirmPaymentSharedViewModel.QuoteResult.QUOTE_EXPIRED -> {
                    viewModel.restoreSelection(confirmPaymentSharedViewModel.quote)
                    setContentVisibility(true, View.INVISIBLE, View.GONE)
                    arguments?.let {
                        val sessionId = it.getLong("KEY_SESSION_ID")
                        if (it.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
                            viewModel.loadRateV3(sessionId).reObserve(this, rateObserver)
                        } else {
                            viewModel.loadRate(sessionId).reObserve(this, rateObserver)
                        }
                    }
                }
                else -> {
                    // not handling this context
                }
            }
            // Reached after every non-null result from this origin, including ones the when does
            // not handle.
            confirmPaymentSharedViewModel.clearPendingResult()
        }
    }
    /**
     * The value is in minutes, and one day is 1440. A value of 90 goes to formatDuration; 1440 or
     * more shows park_until with an empty argument and trailing spaces trimmed.
     */
    private val durationObserver = Observer<Long> {
        if (it == null) return@Observer
        view?.findViewById<TextView>(R.id.durationTextFor)?.let { durationTextFor ->
            val text = if (it >= Duration.ofDays(1).toMinutes()) {
                activity?.getString(R.string.park_until, "")?.trimEnd()
            } else {
                formatDuration(it, activity as Context, false)
            }
            durationTextFor.text = text
        }
        view?.findViewById<TextView>(R.id.durationTextUntil)?.let { durationTextUntil ->
            val text = viewModel.rate.value?.data?.let { session ->
                buildBoldEndTime(activity as Context, it, session.createdAt!!, session.timezone!!)
            }
            durationTextUntil.text = text
        }
        // Only the non-v3 layout gets the duration pushed into its shortcut picker.
        if (arguments?.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO") != true) {
            view?.findViewById<ShortcutPicker>(R.id.shortcutPicker)?.setDuration(it)
        }
    }
    /**
     * The label needs both a price and the rate's currency. Otherwise the confirm button text is
     * set to null.
     */
    private val priceObserver = Observer<Float> {
        val text = if (it != null) {
            viewModel.rate.value?.data?.currency?.let { currency ->
                resources.getString(R.string.extend_for, formatRoundedAmount(it, currency, activity as Context))
            }
        } else {
            null
        }
        buttonConfirm.text = text
    }

    /**
     * On success, the view model gets the resource before bindRate reads the session and rate
     * state. Every error code, in 400..499 or not, shows the failure message and removes the
     * screen; loading is ignored.
     */
    private val rateObserver = Observer<Resource<Rate>> {
        when (it.status) {
            Status.SUCCESS -> {
                it?.data?.let { rate ->
                    viewModel.updateRate(it)
                    bindRate(rate)
                }
            }
            Status.ERROR -> {
                when (it?.error?.code) {
                    in 400..499 -> {
                        showExtensionFailure()
                        dismissAddTimeFragment()
                    }
                    else -> {
                        showExtensionFailure()
                        dismissAddTimeFragment()
                    }
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Both arguments are always written here, so the flag checks elsewhere never see a missing
         * bundle for instances built this way.
         */
        fun newInstance(sessionId: Long, shouldUseV3LorlaVo: Boolean) = AddTimeFragment2().apply {
            arguments = Bundle().apply {
                putLong("KEY_SESSION_ID", sessionId)
                putBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO", shouldUseV3LorlaVo)
            }
        }
    }
}
