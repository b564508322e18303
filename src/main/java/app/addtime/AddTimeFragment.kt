/*
 * Drives a screen that extends a parked session: it loads the session, then the rate for it, lets
 * the user pick a duration and fee, and turns the pick into a quote that is handed to a payment
 * confirmation step. A bundle flag picks one of two pickers: the LorlaVo view built inside a
 * frame, or a DurationPickerFragment added to a container (the V3 path). initPaymentClients must
 * run first, since it injects the view models and sets the session id. onViewCreated then binds
 * views and waits for the first non-null session before loading the rate and observing duration
 * and price. rateObserver sends the rate to setupRate, which builds the picker; the confirm button
 * creates a quote and pushes confirmation, and confirmStateObserver handles the result that comes
 * back through the shared view model.
 */
package app.addtime

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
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
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Observer
import app.config.AppSettings
import app.di.Injector as AppInjector
import message.MessageConfig
import app.navigation.FlowNavigator
import app.payment.ConfirmPaymentSharedViewModel
import activesession.ActiveSessionViewModel
import app.session.ui.addIfNotNull
import app.session.ui.throttledClicks
import app.ui.base.BasePaymentFragment
import itempicker.ItemPicker
import rateview.LogLevel
import rateview.RatePickerView as LorlaVo
import rateview.RateState
import rateview.RateIncrement as Increment
import model.RateModel as Shortcuts
import app.util.toBoldEndTime as buildBoldEndTime
import app.util.formatDuration
import app.util.formatRoundedAmount
import com.bluelinelabs.conductor.Controller
import com.passportparking.mobile.newhaven.R
import duration.picker.DurationPickerFragment
import duration.picker.toRate
import duration.picker.toShortcut
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.rate.Rate
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.quote.QuoteService
import io.parking.core.data.reObserve
import io.parking.core.ui.widgets.AlphaButton
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.widgets.picker.shortcut.ShortcutPicker
import javax.inject.Inject
import org.threeten.bp.Duration

/**
 * All state comes from args built by newInstance; a bundle built another way reads sessionId as 0
 * and the flag as false, so it takes the non-V3 path.
 */
class AddTimeFragment internal constructor(args: Bundle) : BasePaymentFragment(args) {

    /**
     * Implemented by the target controller if it chooses to; it is called just before popRouter
     * when the screen closes itself (extensions disabled, rate closed, or a 4xx rate error), but
     * not on cancel, quote success or activity stop.
     */
    interface DismissListener {
        fun onDismiss()
    }

    override val screenTag: String = "add_time"

    /**
     * The injected fields are set only by AppInjector.inject in initPaymentClients, so no observer
     * or click handler may touch them before that call.
     */
    @Inject
    lateinit var viewModel: AddTimeViewModel

    @Inject
    lateinit var activeSessionViewModel: ActiveSessionViewModel

    @Inject
    lateinit var confirmPaymentSharedViewModel: ConfirmPaymentSharedViewModel

    @Inject
    lateinit var mainNavigationEventHandler: FlowNavigator

    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Treats the value as minutes, since it is compared with one day converted to minutes (1440);
     * a null value leaves every label untouched.
     */
    private val durationObserver: Observer<Long?> = Observer { durationLong ->
        if (durationLong == null) {
            return@Observer
        }
        view?.findViewById<TextView?>(R.id.durationTextFor)?.let {
            val untilDuration = Duration.ofDays(1).toMinutes()
            // For example, 90 gives a formatted duration, while 1440 or more shows the "park
            // until" string with an empty argument, trimmed.
            if (durationLong >= untilDuration) {
                it.text = activity?.getString(R.string.park_until, "")?.trim()
            } else {
                val duration = formatDuration(durationLong, activity as Context, false)
                it.text = duration
            }
        }

        view?.findViewById<TextView?>(R.id.durationTextUntil)?.let {
            val rate = viewModel.rate.value
            // The end time is built from durationLong plus the rate's creation time and timezone;
            // with no rate data loaded yet the label's text is set to null.
            val text = rate?.data?.let { rate -> buildBoldEndTime(activity as Context, durationLong, rate.createdAt!!, rate.timezone!!) }
            it.text = text
        }

        // the constructor arguments are read here, not the controller's stored ones
        if (!args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
            (view?.findViewById(R.id.shortcutPicker) as ShortcutPicker?)?.setDuration(durationLong)
        }
    }

    /**
     * Labels the confirm button with the rounded fee in the rate's currency; a null fee or a
     * missing rate or currency sets the text to null.
     */
    private val feeObserver : Observer<Float?> = Observer { fee ->
        buttonConfirm.text = fee?.let {
            viewModel.rate.value?.data?.currency?.let { currency ->
                resources?.getString(
                    R.string.extend_for,
                    formatRoundedAmount(it,
                        currency,
                        activity as Context
                    )
                )
            }
        }
    }

    /**
     * LOADING and other statuses are ignored; SUCCESS without data does nothing either, so the
     * loading state set by the caller stays as it is.
     */
    private val rateObserver: Observer<Resource<Rate>> = Observer {
        when (it.status) {
            Status.SUCCESS -> {
                val rate = it.data
                if (rate != null) {
                    // The rate is stored in the view model before setupRate so that
                    // durationObserver and feeObserver, which read viewModel.rate, see it.
                    viewModel.updateRate(it)
                    setupRate(rate)
                }
            }
            Status.ERROR -> {
                val code = it.error?.code
                // The range is inclusive (400 to 499), so a client error closes the screen; a null
                // code is not in the range and, like any 5xx, shows the refresh panel instead.
                if (code in IntRange(400, 499)) {
                    (targetController as? DismissListener)?.onDismiss()
                    popRouter()
                } else {
                    setLoadingState(details = View.INVISIBLE, refresh = View.VISIBLE)
                    bindRefreshButton()
                }
            }
            else -> {

            }
        }
    }

    /**
     * Only a successful load updates contactNumber; errors and loading keep the previous value.
     */
    private val sessionObserver: Observer<Resource<AppSettings>> = Observer {
        when (it.status) {
            Status.SUCCESS -> {
                viewModel.contactNumber = it.data?.contactNumber
            }
            else -> {}
        }
    }

    /**
     * Results belonging to another screen's origin return early and are not cleared, so that
     * screen can still consume them.
     */
    private val confirmStateObserver: Observer<ConfirmPaymentSharedViewModel.QuoteResult?> = Observer { result ->
        if (result != null) {
            if (confirmPaymentSharedViewModel.origin != ConfirmPaymentSharedViewModel.QuoteOrigin.ADD_TIME_SCREEN) {
                return@Observer
            }

            when (result) {
                ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS -> {
                    popRouter()
                }
                ConfirmPaymentSharedViewModel.QuoteResult.QUOTE_EXPIRED -> {
                    // The selection stored in the expired quote is put back before the reload, so
                    // the user keeps the choice they made.
                    viewModel.restoreSelection(confirmPaymentSharedViewModel.quote)

                    setLoadingState(
                        loading = true,
                        details = View.INVISIBLE,
                        refresh = View.GONE
                    )

                    // After reloading an expired quote, the rate is fetched again for
                    // whichever picker version is in use, and it goes back through rateObserver.
                    if (args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
                        viewModel.loadRateV3(args.getLong("sessionId")).reObserve(this, rateObserver)
                    } else {
                        viewModel.loadRate(args.getLong("sessionId")).reObserve(this, rateObserver)
                    }
                }
                else -> {
                }
            }

            // Clearing after handling keeps a later reObserve from replaying the same result; it
            // also runs for results the when block ignores.
            confirmPaymentSharedViewModel.clearPendingResult()
        }
    }

    /**
     * Holds the LorlaVo view as its first child in the non-V3 path; every access is null-safe
     * because the frame may be missing from the inflated layout.
     */
    private var lorlaVo: FrameLayout? = null
    /**
     * These views are assigned in onViewCreated; feeObserver and setLoadingState dereference them,
     * so neither may run before the view exists.
     */
    lateinit var buttonConfirm: Button
    lateinit var buttonCancel: Button
    lateinit var addTimeProgressBar: ProgressBar

    lateinit var titlebar: LinearLayout
    lateinit var buttonsContainer: LinearLayout

    /**
     * Removes the click listener from frameMain, so taps on that frame start no action on this
     * screen.
     */
    private fun clearFrameClickListener(view: View) {
        view.findViewById<FrameLayout>(R.id.frameMain).setOnClickListener(null)
    }

    /**
     * Called once per successful rate load, including reloads after a refresh or an expired quote.
     */
    private fun setupRate(rate: Rate) {
        // A rate that is not open ends the screen the same way a 4xx rate error does.
        if (!rate.isOpen) {
            (targetController as? DismissListener)?.onDismiss()
            popRouter()
            return
        }


        // The V3 path uses DurationPickerFragment and never touches the shortcut picker or
        // LorlaVo view.
        if (args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
            showLorlaVoV3(rate)
            return
        }

        val shortcutPicker = view?.findViewById<ShortcutPicker?>(R.id.shortcutPicker)

        // The shortcut list gets a commercial flag taken from the session's zone settings, falling
        // back to false when the session is not loaded yet.
        shortcutPicker?.let { picker ->
            picker.setItems(rate.shortcuts, viewModel.session.value?.zone?.settings?.isCommercial ?: false)
            picker.setListener(object : ItemPicker.Listener<Rate.Shortcut> {
                override fun onItemSelected(shortcut: Rate.Shortcut) {
                    analytics.logEvent(
                        "extend_session_shortcut_pill", bundleOf(
                        "shortcut_description" to shortcut.description,
                        "shortcut_label" to shortcut.label,
                        "shortcut_name" to shortcut.name,
                        "shortcut_duration" to shortcut.duration
                        )
                    )

                    viewModel.setShortcut(shortcut)

                    // When the rate also has a picker, the chosen shortcut is mirrored into the
                    // LorlaVo view so both controls show the same choice.
                    if (!rate.isShortcutsOnly) {
                        val picker = view?.findViewById<FrameLayout?>(R.id.lorlaVo)
                        (picker?.children?.first() as? LorlaVo)?.setShortcut(shortcut.toShortcut())
                    }
                }

                override fun onOpened() {
                    // no-op
                }
            })
        }

        // Shortcuts-only rates hide the picker and select the first shortcut in both the list and
        // the view model; this path requires at least one shortcut.
        if (rate.isShortcutsOnly) {
            lorlaVo?.visibility = View.GONE
            shortcutPicker?.selectItem(0)
            viewModel.setShortcut(rate.shortcuts!![0])
            setLoadingState(details = View.VISIBLE, refresh = View.GONE)
        } else {
            // The conversion or the state assignment can throw; any exception shows the rates
            // error and closes the screen instead of leaving a half-built picker.
            try {
                (lorlaVo?.children?.first() as? LorlaVo)?.rateState = (
                    RateState(rate.toRate(), null)
                )
                lorlaVo?.visibility = View.VISIBLE
                lorlaVo?.alpha = 1f

                setLoadingState(details = View.VISIBLE, refresh = View.GONE)

                // The price is refreshed only after the new rate state is in place, so it is
                // computed against this rate.
                viewModel.refreshPrice()
            } catch (exception: Exception) {
                showErrorMessage(R.string.error_rates)
                popRouter()
            }
        }
    }

    /**
     * Builds the V3 picker from the rate's increments, adds it to the container, and copies each
     * picked duration into the view model.
     */
    private fun showLorlaVoV3(rate: Rate) {
        // For example, rate entries with increments 15, 30 and 60 become the array [15, 30, 60]
        // given to the picker.
        val increments = rate.increments!!.rates.map { it.increment }.toLongArray()
        val durationPicker =
            DurationPickerFragment.newInstance(
                increments,
                rate.shortcuts as? ArrayList<Rate.Shortcut> ?: arrayListOf(), isCommercialZoneSelected = viewModel.session.value?.zone?.settings?.isCommercial ?: false
            )

        val baseActivity = this.activity as? AppCompatActivity
        // If the activity is not an AppCompatActivity or the container is missing, no fragment is
        // added, yet the panels are still shown and the observer below is still registered.
        if (baseActivity != null) {
            val fm = baseActivity.supportFragmentManager
            val durationSelectionContainer = view?.findViewById<ViewGroup?>(R.id.durationSelectionContainer)
            if (durationSelectionContainer != null) {
                fm.beginTransaction().apply {
                    add(durationSelectionContainer.id, durationPicker, "RATE_PICKER_V3_FRAGMENT")
                    commit()
                }
            }
        }

        setLoadingState(details = View.VISIBLE, refresh = View.GONE)
        durationPicker.getDuration().observe(this) { duration ->
            if (duration == null) { return@observe }

            // Only an exact increment match updates the view model: 30 finds the entry for 30 and
            // uses its parking fee, while 45 with no matching entry is ignored.
            val rateForToAssign = rate.increments.rates.firstOrNull { it.increment == duration }

            if (rateForToAssign != null) {
                viewModel.setDurationIncrement(rateForToAssign.increment)
                viewModel.setParkingFee(rateForToAssign.fees.parkingFee)
            }
        }
    }

    /**
     * Runs on every session emission after the first, binding the LorlaVo listener (non-V3 only)
     * and the cancel and confirm clicks.
     */
    private fun setupPickers(view: View) {
        if (!args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
            (lorlaVo?.children?.first() as? LorlaVo)?.let { lorlaVo ->
                lorlaVo.setListener(
                    object : LorlaVo.Listener {
                        override fun onValueChanged(increment: Increment) {
                            // Each step of the picker sends its minutes and fee to the view model,
                            // which drives the duration and fee labels through their observers.
                            viewModel.setDurationIncrement(increment.minutes)
                            viewModel.setParkingFee(increment.fee)

                            analytics.logEvent("extend_session_picker_change")
                        }

                        override fun onMinReached(increment: Increment) {
                            println("We hit our min: $increment")
                        }

                        override fun onMaxReached(increment: Increment) {
                            // An empty string is shown if resources are unavailable.
                            val config = MessageConfig.create(resources?.getString(R.string.max_duration_reached) ?: "")
                            showMessageConfigs(config)
                        }

                        override fun onShortcutSelected(shortcut: Shortcuts.Shortcut) {
                            println("We hit a shortcut: $shortcut")
                        }

                        override fun onReset() {
                        }
                    }
                )
            }
        }

        // Clicks are throttled and their subscriptions kept in subscriptions.
        subscriptions.addIfNotNull(
            buttonCancel.throttledClicks().subscribe {
                popRouter()
            }
        )

        subscriptions.addIfNotNull(
            buttonConfirm.throttledClicks().subscribe {
                analytics.logEvent("extend_session_pay")

                // Each confirm click starts a new quote request and observes its result for this
                // fragment's lifetime.
                viewModel.createQuote().observe(this) {
                    when (it?.status) {
                        Status.SUCCESS -> {
                            it.data?.let { quote ->
                                analytics.logEvent("extend_session_confirm")

                                // The origin must be set before observing, otherwise
                                // confirmStateObserver would discard the confirmation result as
                                // belonging to another screen.
                                confirmPaymentSharedViewModel.setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ADD_TIME_SCREEN)
                                confirmPaymentSharedViewModel.result.reObserve(this@AddTimeFragment, confirmStateObserver)

                                // Fallbacks of 0 and empty strings are sent when the session or
                                // its zone is not loaded.
                                mainNavigationEventHandler.pushConfirmPayment(
                                    router,
                                    quote.id,
                                    viewModel.duration.value,
                                    sessionId = viewModel.session.value?.zone?.id ?: 0,
                                    sessionName = viewModel.session.value?.zone?.name ?: "",
                                    sessionNumber = viewModel.session.value?.zone?.number ?: "",
                                    vehiclePlateNumber = viewModel.session.value?.space?.number ?:
                                        viewModel.session.value?.vehicle?.licensePlateNumber ?: "",
                                    parkingSummary = viewModel.getPaymentSummary(activity as Context),
                                    isWalletOnly = quote.isWalletOnly
                                )
                            }

                            // The button is restored on success even if the quote data was null
                            // and nothing was pushed.
                            addTimeProgressBar.visibility = View.INVISIBLE
                            buttonConfirm.visibility = View.VISIBLE
                        }
                        Status.LOADING -> {
                            buttonConfirm.visibility = View.INVISIBLE
                            addTimeProgressBar.visibility = View.VISIBLE
                        }
                        Status.ERROR -> {
                            addTimeProgressBar.visibility = View.INVISIBLE
                            buttonConfirm.visibility = View.VISIBLE

                            analytics.logEvent("extend_session_pay_error")

                            // Only a non-null message is mapped to a user-facing error.
                            it.message?.let { it1 -> showQuoteError(it1) }
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Maps a quote error type string to its message; a string that matches no type shows nothing.
     */
    private fun showQuoteError(error: String) {
        when (error) {
            QuoteService.QuoteErrorType.INVALID_SESSION.errorType -> showErrorMessage(QuoteService.QuoteErrorType.INVALID_SESSION.errorString)
            QuoteService.QuoteErrorType.INVALID_VEHICLE.errorType -> showErrorMessage(QuoteService.QuoteErrorType.INVALID_VEHICLE.errorString)
            QuoteService.QuoteErrorType.BAD_REQUEST.errorType -> showErrorMessage(QuoteService.QuoteErrorType.BAD_REQUEST.errorString)
            QuoteService.QuoteErrorType.ZONE_CLOSED.errorType -> showErrorMessage(QuoteService.QuoteErrorType.ZONE_CLOSED.errorString)
            QuoteService.QuoteErrorType.SESSION_NOT_FOUND.errorType -> showErrorMessage(QuoteService.QuoteErrorType.SESSION_NOT_FOUND.errorString)
            QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED.errorType -> showErrorMessage(QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED.errorString)
            QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED.errorType -> showErrorMessage(QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED.errorString)
            QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE.errorType -> showErrorMessage(QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE.errorString)
            QuoteService.QuoteErrorType.NOT_FOUND.errorType -> showErrorMessage(QuoteService.QuoteErrorType.NOT_FOUND.errorString)
            QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE.errorType -> showErrorMessage(QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE.errorString)
            QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE.errorType -> showErrorMessage(QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE.errorString)
            QuoteService.QuoteErrorType.ARGUMENT_MISSING.errorType -> showErrorMessage(QuoteService.QuoteErrorType.ARGUMENT_MISSING.errorString)
            QuoteService.QuoteErrorType.REQUEST_TIMED_OUT.errorType -> showErrorMessage(QuoteService.QuoteErrorType.REQUEST_TIMED_OUT.errorString)
        }
    }

    private fun bindRefreshButton() {
        // Tapping refresh shows the loading overlay, hides the details and refresh panels, and
        // reloads the rate through the same path as the first load.
        view?.findViewById<AlphaButton?>(R.id.durationEntryRefreshButton)?.setOnClickListener {
            setLoadingState(
                loading = true,
                details = View.INVISIBLE,
                refresh = View.GONE
            )
            if (args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
                viewModel.loadRateV3(args.getLong("sessionId")).reObserve(this, rateObserver)
            } else {
                viewModel.loadRate(args.getLong("sessionId")).reObserve(this, rateObserver)
            }
        }
    }

    /**
     * The overlay fades toward alpha 100f while loading and 0f otherwise; details sets the title
     * bar, buttons and detail container, and refresh sets only the refresh container.
     */
    private fun setLoadingState(loading: Boolean = false, details: Int, refresh: Int) {
        if (loading) {
            animateLoadingOverlay(100f)
        } else {
            animateLoadingOverlay(0f)
        }
        titlebar.visibility = details
        buttonsContainer.visibility = details
        view?.findViewById<ConstraintLayout>(R.id.durationEntryDetailContainer)?.visibility = details
        view?.findViewById<ConstraintLayout>(R.id.durationEntryRefreshContainer)?.visibility = refresh
    }

    /**
     * The screen closes whenever the activity stops, so it never stays open in the background.
     */
    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)

        popRouter()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Runs before the views are bound.
        clearFrameClickListener(view)

        // The shared layout's fee text and park button are hidden here because this screen uses
        // its own confirm button.
        view.findViewById<TextView>(R.id.durationFeesText)?.visibility = View.GONE
        view.findViewById<LoadingButton>(R.id.parkButton)?.visibility = View.GONE

        buttonConfirm = view.findViewById(R.id.buttonConfirm)
        buttonCancel = view.findViewById(R.id.buttonCancel)
        addTimeProgressBar = view.findViewById(R.id.addTimeProgressBar)
        lorlaVo = view.findViewById(R.id.lorlaVo)
        titlebar = view.findViewById(R.id.titlebar)
        buttonsContainer = view.findViewById(R.id.buttonsContainer)

        // The LorlaVo is built in code as the first child of lorlaVo. Every children.first()
        // cast elsewhere depends on that.
        if (!args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
            // The non-V3 picker is built in code with verbose logging and added to the frame.
            val picker = LorlaVo(view.context)

            picker.setLogLevel(LogLevel.VERBOSE)

            lorlaVo?.addView(picker)
        }

        viewModel.sessionResourceLiveData.reObserve(this, sessionObserver)

        // The rate load waits for a session, because a zone with extensions disabled closes the
        // screen before any rate is requested.
        viewModel.session.observe(this) {
            if (it != null && !it.zone.settings.extensionsEnabled) {
                (targetController as? DismissListener)?.onDismiss()
                popRouter()
            } else if (it != null) {
                // Removing the observer makes this branch run once; the reObserve below then calls
                // setupPickers on each later session emission.
                viewModel.session.removeObservers(this)

                if (args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
                    viewModel.loadRateV3(args.getLong("sessionId")).reObserve(this, rateObserver)
                } else {
                    viewModel.loadRate(args.getLong("sessionId")).reObserve(this, rateObserver)
                }

                // Duration and price are observed only after the rate load starts, and their
                // labels depend on data the rate provides.
                viewModel.duration.reObserve(this, durationObserver)
                viewModel.price.reObserve(this, feeObserver)

                viewModel.session.reObserve(this) {
                    setupPickers(view)
                }
            }
        }
    }

    /**
     * The flag selects the layout; view_add_time_v3 provides the container used by showLorlaVoV3.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = if (args.getBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO")) {
            inflater.inflate(R.layout.view_add_time_v3, container, false)
        } else {
            inflater.inflate(R.layout.view_add_time, container, false)
        }

        return view
    }

    /**
     * Fades the loading overlay to the given alpha over 250 ms; nothing happens if the view or the
     * overlay is missing.
     */
    private fun animateLoadingOverlay(alpha: Float) {
        view?.findViewById<View>(R.id.loadingOverlay)
            ?.animate()
            ?.alpha(alpha)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.setDuration(250)
            ?.start()
    }

    /**
     * Injection happens here, so the view models exist and hold the session id before
     * onViewCreated starts observing them.
     */
    override fun initPaymentClients() {
        super.initPaymentClients()

        AppInjector.inject(this)

        viewModel.setSessionId(args.getLong("sessionId"))
    }


    companion object {
        /**
         * Packs the session id and picker flag into the bundle that every method reads back
         * through args.
         */
        fun <T> newInstance(sessionId: Long, target: T?, isAppUsingV3LorlaVo: Boolean): AddTimeFragment
            where T : Controller {
            val args = Bundle().apply {
                putLong("sessionId", sessionId)
                putBoolean("BUNDLE_IS_APP_USING_V3_LORLAVO", isAppUsingV3LorlaVo)
            }

            val fragment = AddTimeFragment(args)
            // The target receives DismissListener callbacks only if it implements that interface;
            // a null target means no callback.
            fragment.targetController = target
            return fragment
        }
    }


}
