/*
 * Shows the user's parking sessions as a list of carousels, and drives the start-a-session flow
 * from the same screen. Each change to the view model's view state rebuilds the carousel models,
 * updates the toolbar, may open creation or payment screens, reports errors, and keeps reminder
 * alarms and a background notification job in step with the loaded sessions. Carousel cells talk
 * back only through the clicksFromCarousels subject, and onCreate routes those events to detail,
 * add-time, quick park, history or QR screens. An activity-scoped GatingViewModel carries the
 * new-session sheet's state both ways, and ConfirmPaymentSharedViewModel returns the outcome of a
 * payment started here. Order matters: view model observers start in onCreate, the adapter and
 * sheet are built in onViewCreated before the first rebuild, and sessions reload on every resume.
 */
package activesession

import app.addtime.AddTimeFragment2 as AddTimeFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ui.base.BaseController
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import com.passportparking.mobile.newhaven.R
import app.util.LocaleUtils
import app.util.PaymentSheetBuilder
import app.util.SessionAlarms
import app.util.formatAmount
import app.util.showDisclaimerDialog
import app.ui.binding.ActiveSessionsBinding
import app.session.ui.addIfNotNull
import app.session.ui.generateQrCode
import app.session.ui.isOngoing
import app.session.ui.setAppBarDraggable
import app.session.ui.setSpanColor
import app.session.ui.setToolbarScrollable
import io.parking.core.data.Status
import io.parking.core.data.api.AuthorizationEventProvider
import io.parking.core.data.distinct
import io.parking.core.data.quote.QuoteService
import io.parking.core.data.reObserve
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.session.SessionService
import io.parking.core.data.session.notifications.ActiveSessionCoroutineWorker
import io.parking.core.data.session.notifications.SessionNotification
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.scenes.pager.PagerActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import marketing.MarketingPagerAdapter
import marketing.showGatedMarketingPopup
import app.notifications.holder.NotificationsHolder
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import app.payment.ConfirmPaymentSharedViewModel
import retry.RetryHelper
import review.AppReviewDialog
import app.config.ResourceConfig
import app.config.SettingsRepository
import app.sms.SmsPreferencesFragment2 as SmsPreferencesFragment
import app.support.TimeSource
import app.support.UserPreferences
import io.reactivex.subjects.BehaviorSubject

/**
 * The host must be a PagerActivity for the menu and map navigation and an AppCompatActivity for
 * the toolbar icon, because those casts throw otherwise.
 */
class ActiveSessionFragment : BaseController() {

    /**
     * One carousel or tile built in rebuildCarousels. type is a fixed number for each kind of
     * entry built there. The three subjects are the same instances in every model, so all cells
     * share one event stream, one clock and one loading flag.
     */
    data class SessionModel(
        val text: String? = null,
        val type: Int? = null,
        val viewModel: ActiveSessionViewModel?,
        val session: List<Session>?,
        val clicksFromCarousels: BehaviorSubject<Event>,
        val clockSubject: BehaviorSubject<OffsetDateTime>,
        val savedSessionLoadingSubject: BehaviorSubject<Boolean>? = null,
        val savedSessions: List<SessionService.QPSavedSessionResponse>? = null
    )

    /**
     * Message from a carousel cell. data is untyped, and each handler in onCreate casts it to what
     * its type needs. For example, ADD_TIME expects a Long session id and OPEN_SESSION_DETAIL_REQ
     * expects a pair of ids.
     */
    data class Event(val type: SessionEventType, val data: Any?) {
        enum class SessionEventType {
            ADD_TIME,
            SESSION_DETAIL_REQ,
            OPEN_SESSION_DETAIL_REQ,
            QUICK_PARK,
            SESSION_EXPIRED,
            REMOVE_INFORMATION_TILE,
            VIEW_PARKING_HISTORY,
            SAVE_QUICK_PARK,
            DELETE_QUICK_PARK,
            VIEW_QR_CODE,
            REFRESH_SESSION
        }
    }

    @Inject
    lateinit var sessionRepository: SessionRepository
    @Inject
    lateinit var settings: SettingsRepository
    @Inject
    lateinit var authorizationEventProvider: AuthorizationEventProvider
    /**
     * Created in onViewCreated. rebuildCarousels submits to it, so rebuilds must not run before
     * the view exists.
     */
    private lateinit var adapter: ActiveSessionAdapter
    private lateinit var newSessionSharedViewModel: GatingViewModel
    private lateinit var activeSessionObserver: Observer<Session>
    /**
     * Replaced on each observeSessions call, after the previous subscription is disposed.
     */
    private lateinit var eventSubscription: Disposable
    private lateinit var newSessionBottomSheetFragment: QuickParkFragment
    private var activeSessionBinding: ActiveSessionsBinding? = null
    /**
     * Throws if read before onCreateView has set activeSessionBinding.
     */
    private val binding: ActiveSessionsBinding
        get() = activeSessionBinding!!
    var marketingAdapter: MarketingPagerAdapter? = null
    /**
     * Read from the feature flags in onViewCreated. It is passed to the adapter and the sheet, and
     * it gates both quick park tiles in rebuildCarousels.
     */
    private var quickParkEnabled: Boolean = false
    private var lorlaVoV3Enabled: Boolean = false
    lateinit var recyclerView: RecyclerView
    @Inject
    lateinit var  viewModel: ActiveSessionViewModel
    @Inject
    lateinit var  confirmPaymentSharedViewModel: ConfirmPaymentSharedViewModel
    @Inject
    lateinit var preferences: ResourceConfig
    @Inject
    lateinit var settingsRepo: SettingsRepository
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Receives the current time on each view model tick. Every SessionModel holds it, so all cells
     * update together.
     */
    private val clockSubject: BehaviorSubject<OffsetDateTime>  = BehaviorSubject.create()
    private val clicksFromCarousels: BehaviorSubject<Event>  = BehaviorSubject.create()
    /**
     * Tells whether saved quick park sessions are loading. Each rebuild sets it from the view
     * state, and a failed save or delete forces it to false.
     */
    private val savedSessionLoadingSubject: BehaviorSubject<Boolean>  = BehaviorSubject.create()
    /**
     * Tells whether gated parking applies to the current user. It drives the marketing popup
     * through a distinct filter.
     */
    private val gatedParkingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    override val controllerTag: String = "parking_session_active_details"

    /**
     * Replaces the toolbar menu with the active-session menu and tints the account item's title
     * with the accent colour. It then adds map navigation if the current settings allow it.
     */
    override fun clearMenu(toolbar: MaterialToolbar) {
        super.clearMenu(toolbar)
        toolbar.inflateMenu(R.menu.menu_active_session)
        val title = SpannableString(getString(R.string.menu))
        title.setSpanColor(activity as Context, R.color.colorAccent)
        toolbar.menu.findItem(R.id.action_account).title = title
        toolbar.setOnMenuItemClickListener { onMenuItemClicked(it) }
        configureToolbarNavigation(toolbar)
    }

    /**
     * Marks the shared new-session sheet busy with the answer from shouldShowNewSession. It runs
     * at the end of every rebuild.
     */
    private fun updateNewSessionState() {
        newSessionSharedViewModel.setBusy(shouldShowNewSession())
    }

    private fun showQuoteError(message: String?) {
        // Finds the server message in a fixed set of quote error types by their errorType string,
        // and the first match picks the text. A message outside the set shows nothing.
        val error = listOf(
            QuoteService.QuoteErrorType.INVALID_SESSION,
            QuoteService.QuoteErrorType.INVALID_VEHICLE,
            QuoteService.QuoteErrorType.BAD_REQUEST,
            QuoteService.QuoteErrorType.ZONE_CLOSED,
            QuoteService.QuoteErrorType.SESSION_NOT_FOUND,
            QuoteService.QuoteErrorType.ZONE_NOT_VEHICLE_BASED,
            QuoteService.QuoteErrorType.VALIDATION_NOT_ENABLED,
            QuoteService.QuoteErrorType.VALIDATION_CODE_REUSE,
            QuoteService.QuoteErrorType.NOT_FOUND,
            QuoteService.QuoteErrorType.INVALID_VALIDATION_CODE,
            QuoteService.QuoteErrorType.USER_VALIDATION_CODE_REUSE,
            QuoteService.QuoteErrorType.ARGUMENT_MISSING,
            QuoteService.QuoteErrorType.REQUEST_TIMED_OUT).firstOrNull {
                message == it.errorType
        }
        if (error != null) {
            showMessageRes(error.errorString)
        }
    }

    /**
     * Queues one background job for the session's reminder. The unique work name is the worker
     * class name with REPLACE, so each call replaces any job queued earlier and at most one stays
     * pending.
     */
    private fun scheduleSessionNotification(session: Session, reminderInMinutes: Long) {
        context?.let { ctx ->
            val job = OneTimeWorkRequest.Builder(ActiveSessionCoroutineWorker::class.java)
            val inputData = Data.Builder()
            val gson = Gson()
            // The trigger is the end time minus reminderInMinutes, in epoch milliseconds. For
            // example, an 18:00 end with a 15-minute reminder gives the 17:45 instant. With no end
            // time, the trigger is 0 and the end falls back to now.
            val config = SessionNotification(session.id, (session.endTime ?: OffsetDateTime.now()), session.zone.timeZone, (session.endTime?.minusMinutes(reminderInMinutes)?.toEpochSecond() ?: 0) * 1000, reminderInMinutes, session.zone.number)
            // Serialised with Gson and stored under the "configuration" key of the job's input
            // data.
            inputData.putString("configuration", gson.toJson(config))
            job.setInputData(inputData.build())
            WorkManager
                .getInstance(ctx)
                .beginUniqueWork(ActiveSessionCoroutineWorker::class.java.name, ExistingWorkPolicy.REPLACE, job.build()).enqueue()
        }
    }

    /**
     * Opens the create-session screen after any disclaimer. If a zone id is already chosen, the
     * sheet is marked inactive first.
     */
    private fun startCreateSession() {
        analytics.logEvent("parking_session_new")
        if(viewModel.hasZoneId) {
            newSessionSharedViewModel.setActive(false)
        }
        showDisclaimerDialog(activity as Activity, viewModel.viewStateLiveData.value?.appSettings?.zoneRules?.disclaimerRequired) {
            startActivity(
                Intent(activity, ControllerActivity::class.java)
                    .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.CREATE_SESSION_CONTROLLER)
                    .putExtra("BUNDLE_IS_APP_USING_V3_LORLAVO", preferences.hasUisvcRates())
            )
            // Setting checking fires the checking observer from onViewCreated, which reloads
            // sessions and resets valid to false.
            newSessionSharedViewModel.setChecking(true)
        }
    }

    private fun onMenuItemClicked(item: MenuItem): Boolean {
        // Only the account item is handled here, and the cast needs a PagerActivity host. Other
        // items go to the default handler.
        if (item.itemId == R.id.action_account) {
            (activity as PagerActivity).showPage(PagerActivity.PagerPage.ACCOUNT)
            analytics.logEvent("parking_session_profile")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves the session as a quick park entry, with a duration in whole minutes from the start to
     * a chosen end.
     */
    private fun saveQuickPark(session: Session) {
        val vehicle = session.vehicle
        val space = session.space
        // With the extend-from-initial-end flag on and an initial end after the start, the
        // originally purchased end replaces the extended one. For example, start 10:00, initial
        // end 12:00 and extended end 13:00 give 120 minutes with the flag and 180 without.
        val endTime = session.initialPurchasedEndTime?.takeIf {
            viewModel.settingsRepository.currentSettings().getFeatureFlags().isExtendFromInitialEndTimeEnabled() && it.isAfter(session.startTime)
        } ?: session.endTime
        // A session with no end at all gives a duration of 0.
        val durationInMinutes = endTime?.let { (it.toEpochSecond() - session.startTime.toEpochSecond()) / 60 } ?: 0
        val payload = SessionService.QuickParkSessionBody(durationInMinutes, vehicle?.id.toString(), space?.id.toString(), session.zone.id.toString(),  session.id.toString())
        viewModel.saveQuickParkSession(payload).observe(this) { response ->
            Log.d("Saved session response", response.data.toString())
            when (response.status) {
                Status.SUCCESS -> {
                    response.data?.let {
                        // A success reloads the sessions so the new saved entry appears, and that
                        // rebuild refreshes the loading flag.
                        viewModel.loadSessions()
                        showFormattedMessage(R.string.save_session_message)
                    }
                }
                Status.ERROR -> {
                    // A failure clears the loading flag here, because no reload follows to reset
                    // it.
                    savedSessionLoadingSubject.onNext(false)
                    showMessageRes(R.string.server_error)
                }
                else -> Unit
            }
        }
    }

    private fun setAppTitle(binding: ActiveSessionsBinding) {
        val title = binding.root.resources.getString(R.string.app_name)
        binding.appToolBar.collapsingToolbar.title = title
    }

    private fun configureToolbarNavigation(toolbar: MaterialToolbar) {
        val viewState = viewModel.viewStateLiveData.value
        // Navigation appears when the map button is on or a non-empty map URL is set. Otherwise
        // the toolbar is left as it is, so an icon set by an earlier call stays.
        val allowNavigation = viewState?.appSettings?.showMapButton == true || viewState?.appSettings?.mapUrl?.isNotEmpty() == true
        if (allowNavigation) {
            toolbar.navigationIcon = ContextCompat.getDrawable(activity as AppCompatActivity, R.drawable.find_parking_icon)
            toolbar.navigationIcon?.setTint(ContextCompat.getColor(activity as Context, R.color.colorAccent))
            binding.appToolBar.navigationIconText.text = getString(R.string.map)
            binding.appToolBar.navigationIconText.visibility = View.VISIBLE
            // The text label and the icon both open the find-parking page and log the same event.
            binding.appToolBar.navigationIconText.setOnClickListener {
                (activity as PagerActivity).showPage(PagerActivity.PagerPage.FIND_PARKING)
                analytics.logEvent("parking_session_find_parking_icon")
            }
            toolbar.setNavigationOnClickListener {
                (activity as PagerActivity).showPage(PagerActivity.PagerPage.FIND_PARKING)
                analytics.logEvent("parking_session_find_parking_icon")
            }
        }
    }

    /**
     * Shows the app name only when at least one of the four session lists has entries. A null
     * state or all-empty lists clear the title.
     */
    private fun updateToolbarTitle(viewState: ActiveSessionViewModel.ViewState?) {
        if (viewState != null && (viewState.activeSessions.isNotEmpty() || viewState.gatedSessions.isNotEmpty() || viewState.evChargingSessions.isNotEmpty() || viewState.quickSessions.isNotEmpty())) {
            setAppTitle(binding)
        } else {
            binding.appToolBar.collapsingToolbar.title = ""
        }
    }

    /**
     * Makes the stored reminder alarms match the given sessions. It schedules the qualifying ones,
     * cancels stored ones no longer wanted, and saves the new list.
     */
    private fun scheduleNotifications(sessions: List<Session>) {
        val context = context ?: return
        val sessionNotifications = ArrayList<SessionNotification>()
        for (session in sessions) {
            // Both now and the reminder use each session's own zone time zone, so the comparison
            // is in that zone's local time. ZoneId.of throws on an unknown zone id.
            val zoneId = ZoneId.of(session.zone.timeZone)
            val now = ZonedDateTime.now(zoneId)
            val reminderInMinutes = getReminderMinutes(session)
            // Every session passed here must have an end time, or the !! throws.
            val durationInMinutes = (session.endTime!!.toEpochSecond() - session.startTime.toEpochSecond()) / 60
            val reminderTime = session.endTime!!.atZoneSameInstant(zoneId).minusMinutes(reminderInMinutes)
            // Alarms are only set for sessions of at least one day whose reminder is still ahead
            if (!reminderTime.isBefore(now) && durationInMinutes >= 1440) {
                sessionNotifications.add(
                    SessionNotification(
                        session.id,
                        session.endTime ?: OffsetDateTime.now(),
                        session.zone.timeZone,
                        reminderTime.toEpochSecond() * 1000,
                        zoneNumber = session.zone.number
                    )
                )
            }
        }
        // Scheduling comes before cancelling. A notification in both lists stays scheduled,
        // because the intersection removes it from the cancel set.
        sessionNotifications.forEach {
            SessionAlarms.scheduleAlarm(context, it)
        }
        val scheduledNotifications = UserPreferences(sharedPreferences).notifications
        // Stored entries that equal no new entry are cancelled. For example, stored {A, B} and new
        // {B, C} cancel only A.
        val cancelNotifications = scheduledNotifications.minus(sessionNotifications.intersect(scheduledNotifications.toSet()))
        cancelNotifications.forEach {
            SessionAlarms.cancelAlarm(context, it)
        }

        // Overwrites the stored list, so the next call compares against exactly what was scheduled
        // now.
        UserPreferences(sharedPreferences).notifications = sessionNotifications
    }

    /**
     * Starts the expiring-session and authorization observers, then syncs the alarms.
     * onSessionStateChanged calls it only with a finished, non-empty active list.
     */
    private fun handleSessionsLoaded(viewState: ActiveSessionViewModel.ViewState) {
        observeSessions()
        scheduleNotifications(viewState.activeSessions)
    }

    /**
     * The ticker, view state and quote result observers are bound to the fragment, not its view,
     * so they keep running across view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.appSettings
        viewModel.ticker.reObserve(this, clockObserver)
        viewModel.viewStateLiveData.reObserve(this, stateObserver)
        confirmPaymentSharedViewModel.result.observe(this, quoteResultObserver)
        // Comes from the activity's ViewModelProvider, so every fragment of that activity asking
        // for GatingViewModel gets this same instance. It throws when the fragment has no
        // activity.
        newSessionSharedViewModel = ViewModelProvider(activity ?: throw Exception("Invalid Activity")).get(GatingViewModel::class.java)
        // Routes each carousel event by type. The hard casts for SESSION_DETAIL_REQ and ADD_TIME
        // throw ClassCastException if a cell sends a different payload.
        disposables.addIfNotNull(clicksFromCarousels.subscribe { event ->
            when (event.type) {
                Event.SessionEventType.SESSION_DETAIL_REQ -> {
                    startActivity(
                        Intent(activity, ControllerActivity::class.java)
                            .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.SESSION_DETAIL_CONTROLLER)
                            .putExtra("BUNDLE_SESSION_ID", event.data as Long)
                            .putExtra("BUNDLE_IS_OPEN_SESSION", false)
                            .putExtra("BUNDLE_IS_APP_USING_V3_LORLAVO", preferences.hasUisvcRates())
                    )
                }
                Event.SessionEventType.OPEN_SESSION_DETAIL_REQ -> {
                    // The data is a pair of the local session id and the platform session id, and
                    // either may be null.
                    val sessionIds = event.data as Pair<*, *>?
                    startActivity(
                        Intent(activity, ControllerActivity::class.java)
                            .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.SESSION_DETAIL_CONTROLLER)
                            .putExtra("BUNDLE_SESSION_ID", sessionIds?.first as Long?)
                            .putExtra("BUNDLE_PLATFORM_SESSION_ID", sessionIds?.second as String?)
                            .putExtra("BUNDLE_IS_OPEN_SESSION", true)
                            .putExtra("BUNDLE_IS_APP_USING_V3_LORLAVO", preferences.hasUisvcRates())
                    )
                }
                Event.SessionEventType.ADD_TIME -> {
                    analytics.logEvent("parking_session_active_extend")
                    showAddTimeFragment(event.data as Long)
                }
                // Ignored unless the payload is a saved session response. After the quick park
                // disclaimer, the sheet is marked active and the saved session is resumed.
                Event.SessionEventType.QUICK_PARK -> {
                    (event.data as? SessionService.QPSavedSessionResponse)?.let { response ->
                        analytics.logEvent("parking_session_quickpark_park_again")
                        showDisclaimerDialog(activity as Context, viewModel.viewStateLiveData.value?.appSettings?.zoneRules?.quickParkDisclaimerRequired) {
                            newSessionSharedViewModel.setActive(true)
                            viewModel.resumeSavedSession(response)
                        }
                    }
                }
                Event.SessionEventType.SAVE_QUICK_PARK -> {
                    (event.data as? Session)?.let { saveQuickPark(it) }
                }
                Event.SessionEventType.DELETE_QUICK_PARK -> deleteSavedQuickPark(event.data as String?)
                Event.SessionEventType.SESSION_EXPIRED -> rebuildCarousels()
                // Hiding the information tile is saved in preferences, so it stays hidden later,
                // and the carousels are rebuilt without it.
                Event.SessionEventType.REMOVE_INFORMATION_TILE -> {
                    UserPreferences(sharedPreferences).setQuickParkTileVisible(false)
                    rebuildCarousels()
                }
                Event.SessionEventType.VIEW_PARKING_HISTORY -> openParkingHistory()
                Event.SessionEventType.VIEW_QR_CODE -> showQrCodeDialog()
                Event.SessionEventType.REFRESH_SESSION -> viewModel.loadSessions()
            }
        })
        // RxJava distinct drops any value already seen, so the popup shows at most once per
        // fragment instance, on the first true.
        disposables.addIfNotNull(gatedParkingSubject.distinct().forEach {
            if (it) {
                showGatedMarketingPopup(true)
            }
        })
    }

    /**
     * Stores the binding so the binding property works from here until the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ActiveSessionsBinding.inflate(inflater, container, false).apply {
        activeSessionBinding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the RecyclerView no longer holds it once the view is gone.
        recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so sessions started or changed on other screens appear.
        viewModel.loadSessions()
        confirmPaymentSharedViewModel.startedSessionId
            .reObserve(this) { sessionId ->
                confirmPaymentSharedViewModel.startedSessionId.removeObservers(this)
                observeSessionById(sessionId)
            }

        viewModel.setRetryType()

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The flags are read before the adapter and sheet are created, because both take them when
        // constructed.
        quickParkEnabled = viewModel.settingsRepository.currentSettings().getFeatureFlags().isQuickParkEnabled()
        lorlaVoV3Enabled = preferences.hasUisvcRates()

        adapter = ActiveSessionAdapter(activity as Context, quickParkEnabled, lorlaVoV3Enabled)
        val rvSessions = binding.carousels.also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }
        recyclerView = rvSessions
        setupNewSessionSheet()
        // First build, using whatever view state already exists.
        rebuildCarousels()
        // A pending new session either loads the preset zone or starts creation directly. A loaded
        // zone reaches onSessionStateChanged, which then calls startCreateSession.
        newSessionSharedViewModel.pending.observe(viewLifecycleOwner) {
            if(viewModel.hasZoneId) {
                newSessionSharedViewModel.setActive(true)
                viewModel.loadZone()
            } else {
                startCreateSession()
            }
        }
        newSessionSharedViewModel.checking.observe(viewLifecycleOwner) {
            viewModel.loadSessions()
            newSessionSharedViewModel.setValid(false)
        }
        newSessionSharedViewModel.valid.observe(viewLifecycleOwner) {
            viewModel.loadSessions()
        }
        // On the expired signal, the alphanumeric-zone setting chooses between the marketing popup
        // and the gated parking screen.
        newSessionSharedViewModel.expired.observe(viewLifecycleOwner) {
            if (viewModel.settingsRepository.currentSettings().resourceConfig.isShowAlphanumericForEnterZoneDefault) {
                showGatedMarketingPopup()
            } else {
                startActivity(
                    Intent(activity, ControllerActivity::class.java)
                        .putExtra("BUNDLE_IS_OPEN_SESSION", false)
                        .putExtra("CONTROLLER_KEY",  ControllerActivity.Companion.ControllerType.GATED_PARKING_CONTROLLER)
                )
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadSessions() }
        // Any non-null notification reloads the sessions. Posting null consumes it, and the null
        // check ignores that reset.
        NotificationsHolder.liveData.distinct.observe(viewLifecycleOwner) {
            if (it != null) {
                NotificationsHolder.liveData.postValue(null)
                viewModel.loadSessions()
            }
        }
        setupAppBar(binding)
    }

    /**
     * Dragging is always off. Collapsing-toolbar scrolling and the app bar are enabled only if a
     * view state already exists at setup time.
     */
    private fun setupAppBar(binding: ActiveSessionsBinding) {
        binding.appToolBar.appBar.setAppBarDraggable(false)
        val toolbar = binding.appToolBar.toolbar
        val collapsingToolbar = binding.appToolBar.collapsingToolbar
        bindToolBar(toolbar, false)
        val hasViewState = viewModel.viewStateLiveData.value != null
        collapsingToolbar.setToolbarScrollable(hasViewState)
        binding.appToolBar.appBar.isEnabled = hasViewState
    }

    private fun showAddTimeFragment(sessionId: Long) {
        showChildFragment(AddTimeFragment.newInstance(sessionId, preferences.hasUisvcRates()), "ADD_TIME_FRAGMENT")
    }

    private fun showAppReviewDialog(sessionId: Long) {
        showChildFragment(AppReviewDialog.newInstance(sessionId), "APP_REVIEW_DIALOG_FRAGMENT")
    }

    /**
     * Uses the activity's fragment manager and replaces whatever is in
     * activeSessionFragmentContainer, so only one such child shows at a time. Nothing happens
     * while the fragment is detached.
     */
    private fun showChildFragment(fragment: Fragment, tag: String) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.activeSessionFragmentContainer, fragment, tag)
            commit()
        }
    }

    private fun setupNewSessionSheet() {
        // The sheet height is 82% of the full display height in pixels; for example, 2000 px gives
        // 1640 px. It is set before the sheet fragment is attached.
        val displayMetrics = Resources.getSystem().displayMetrics
        val dpHeight = ((displayMetrics.heightPixels) * 0.82).toInt()
        binding.newSessionFrameContainer.layoutParams?.height = dpHeight
        newSessionBottomSheetFragment = QuickParkFragment.newInstance(quickParkEnabled)
        childFragmentManager.beginTransaction().apply {
            replace(R.id.newSessionFrameContainer, newSessionBottomSheetFragment, "NEW_SESSION_BOTTOM_SHEET_MANAGER_FRAGMENT")
            commit()
        }
    }

    private fun showQrCodeDialog() {
        // Returns early when the user has no gated token.
        val gatedToken = viewModel.viewStateLiveData.value?.user?.gatedToken?.userToken ?: return
        context?.let {ctx ->
            val sheetBuilder = PaymentSheetBuilder(ctx).apply {
                setTitle(ctx.resources?.getString(R.string.funding_source))
                setLayoutRes(R.layout.view_qr_code_alert)
                setCloseItemLayoutRes(R.layout.view_menu_item_centered)
                setCloseText(ctx.resources?.getString(R.string.close))
                setBody(ctx.resources?.getString(R.string.scan_qr_code))
                setImage(gatedToken.generateQrCode(view))
                // Closing the sheet reloads the sessions.
                setDismissCallback { viewModel.loadSessions() }
            }
            sheetBuilder.build().show()
            sheetBuilder.build()
        }
    }

    /**
     * The answer passed to setBusy. It is false while the information tile is visible. Otherwise,
     * once a quick park has been saved, it is true when no saved sessions exist. Before that, it
     * is true when no quick sessions remain after excluding the listed zones.
     */
    private fun shouldShowNewSession(): Boolean  {
        return if (UserPreferences(sharedPreferences).isQuickParkTileVisible()) false else {
            val value = viewModel.viewStateLiveData.value
            val quickSessions = value?.quickSessions ?: arrayListOf()
            val excludedSessionZones = value?.appSettings?.excludedZoneIds ?: emptyList()
            val quickSessionsFinal = if (excludedSessionZones.isNotEmpty()) {
                viewModel.getSessionsExcludingZones(excludedSessionZones)
            } else {
                quickSessions
            }

            val savedSessions =  value?.savedQuickParkSessions ?: arrayListOf()
            if (UserPreferences(sharedPreferences).isQuickParkSaved) savedSessions.isEmpty() else quickSessionsFinal.isEmpty()
        }

    }

    private fun showSmsPreferences(sessionId: Long) {
        showChildFragment(SmsPreferencesFragment.newInstance(sessionId), "SMS_PREFERENCES_FRAGMENT")
    }

    /**
     * Acts only on payment outcomes for quotes started from this screen. It then clears the
     * pending result so the outcome is not handled twice.
     */
    private fun onQuoteResult(result: ConfirmPaymentSharedViewModel.QuoteResult?) {
        result?.let {
            Log.d("quoteOriginScreen", confirmPaymentSharedViewModel.origin.toString())
            if(confirmPaymentSharedViewModel.origin == ConfirmPaymentSharedViewModel.QuoteOrigin.ACTIVE_SESSION_SCREEN) {
                when (it) {
                    ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS -> {
                        // Skipped when there is no view, because the checking observer is bound to
                        // the view lifecycle.
                        if (view != null) {
                            newSessionSharedViewModel.setChecking(true)
                        }
                    }
                    ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS_SHOW_SMS -> {
                        confirmPaymentSharedViewModel.smsId?.let { showSmsPreferences(it.toLong()) }
                    }
                    ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS_SHOW_APP_REVIEW -> {
                        confirmPaymentSharedViewModel.appReviewId?.let { showAppReviewDialog(it.toLong()) }
                    }
                    else -> Unit
                }
                confirmPaymentSharedViewModel.clearPendingResult()
            }
        }
    }

    /**
     * Deletes a saved quick park entry by id. A success reloads the list, and a failure clears the
     * loading flag itself because no reload follows.
     */
    private fun deleteSavedQuickPark(sessionId: String?) {
        viewModel.deleteQuickParkSession(sessionId.toString()).observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        viewModel.loadSessions()
                        showFormattedMessage(R.string.remove_session_message)
                    }
                }
                Status.ERROR -> {
                    savedSessionLoadingSubject.onNext(false)
                    showMessageRes(R.string.server_error)
                }
                else -> Unit
            }
        }
    }

    /**
     * Applies one view state in this order: alarms, carousels, zone or quote navigation, errors,
     * toolbar navigation, gating state, and the refresh indicator.
     */
    private fun onSessionStateChanged(viewState: ActiveSessionViewModel.ViewState) {
        if (!viewState.activeSessionsLoading && viewState.activeSessions.isNotEmpty()) {
            handleSessionsLoaded(viewState)
        }
        rebuildCarousels()
        viewState.zone?.let {
            // Creation starts when the zone is open by occupancy or by its flag, or when a zone id
            // is preset. The zone is then reported as handled, so the same state does not start
            // creation again.
            if (it.occupancy?.open == true || it.isOpen || viewModel.hasZoneId) {
                startCreateSession()
            }
            viewModel.onZoneDetailsRefreshed()
        }
        updateToolbarTitle(viewState)
        // A quote id opens payment. The sheet is deactivated, and the origin is recorded so
        // onQuoteResult accepts the outcome later. Missing bundle values default to 0, an empty
        // string or false.
        viewState.quoteId?.let {
            newSessionSharedViewModel.setActive(false)
            confirmPaymentSharedViewModel.setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ACTIVE_SESSION_SCREEN)
            val quickParkBundle = Bundle().apply {
                putLong("BUNDLE_QUOTE_ID", it.toLong())
                putLong("BUNDLE_ZONE_ID", viewState.zoneId ?: 0)
                putString("BUNDLE_ZONE_NUMBER", viewState.zoneNumber ?: "")
                putString("BUNDLE_ZONE_NAME", viewState.zoneName ?: "")
                putString("BUNDLE_SPACE_OR_LPN", viewState.spaceOrLPN ?: "")
                putBoolean("BUNDLE_ZONE_SMS_ENABLED", viewState.smsEnabled ?: false)
                putString("BUNDLE_LOCATION_TYPE", viewModel.getContactNumber(activity as Context))
                putBoolean("BUNDLE_IS_COMMERCIAL_ZONE_SELECTED", viewState.isCommercialZone ?: false)
                putBoolean("BUNDLE_IS_WALLET_ONLY", viewState.isWalletOnly ?: false)
            }
            startActivity(
                Intent(activity, ControllerActivity::class.java)
                    .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.CONFIRM_PAYMENT_CONTROLLER)
                    .putExtra("QUICK_PARK_BUNDLE_KEY", quickParkBundle)
            )
            // Called once the payment screen is launched, the same way onZoneDetailsRefreshed
            // follows zone handling.
            viewModel.onSessionsRefreshed()
        }
        // The sheet stays active only if it already was and the error is NONE, so any other error
        // type deactivates it.
        viewState.errorType?.let { errorType ->
            newSessionSharedViewModel.setActive(ActiveSessionViewModel.ViewState.ErrorType.NONE == errorType && newSessionSharedViewModel.active.value == true)
            // Each handled error is cleared after it is shown, so it appears once. Other error
            // types fall through unchanged.
            when (errorType) {
                ActiveSessionViewModel.ViewState.ErrorType.QUOTE_REQUEST -> {
                    viewState.serverErrorMessage?.let {
                        showQuoteError(it)
                    }
                    viewModel.clearError()
                }
                ActiveSessionViewModel.ViewState.ErrorType.QUICK_PARK_UNAVAILABLE -> {
                    showMessageRes(R.string.error_quick_park)
                    viewModel.clearError()
                }
                ActiveSessionViewModel.ViewState.ErrorType.SESSIONS_UNAVAILABLE -> {
                    showMessageRes(R.string.error_active_session)
                    viewModel.clearError()
                }
                ActiveSessionViewModel.ViewState.ErrorType.SINGLE_ZONE_CLOSED -> {
                    analytics.logEvent("create_session_single_zone_closed", bundleOf("zone_number" to viewState.zoneNumber))
                    showMessageRes(R.string.error_zone_closed_friendly_message)
                    viewModel.clearError()
                }
                ActiveSessionViewModel.ViewState.ErrorType.RETRY_CALL -> {
                    RetryHelper.retry(this, viewState)
                    viewModel.clearError()
                }
                ActiveSessionViewModel.ViewState.ErrorType.ZONE_REQUEST -> {
                    viewModel.clearError()
                }
                else -> Unit
            }
        }
        // Navigation is only set up while the toolbar has no navigation icon yet
        if (viewState.appSettings != null) toolbar?.let { if (toolbar?.navigationIcon == null) { configureToolbarNavigation(it) } }

        viewState.gatedEnabled.let { newSessionSharedViewModel.setAllowedAndRequired(it) }
        viewState.user?.let {
            newSessionSharedViewModel.setToken(it.gatedToken)
            // Gated parking counts only for a user with an id when alphanumeric zone entry is on
            // by default.
            val gatedParkingEnabled = it.id != null && viewState.appSettings?.resourceConfig?.isShowAlphanumericForEnterZoneDefault == true
            gatedParkingSubject.onNext(gatedParkingEnabled)
        }
        // The pull-to-refresh spinner mirrors the active sessions loading flag.
        binding.swipeRefreshLayout.isRefreshing = viewState.activeSessionsLoading
    }


    /**
     * The tick value is ignored, and each tick pushes TimeSource's current time to all cells.
     */
    private fun onClockTick(event: Long?) {
        clockSubject.onNext(TimeSource.now())
    }

    private fun openParkingHistory() {
        startActivity(
            Intent(activity, ControllerActivity::class.java).putExtra(
                "CONTROLLER_KEY",
                ControllerActivity.Companion.ControllerType.PARKING_HISTORY_CONTROLLER
            )
        )
    }

    /**
     * These observers are built with the fragment, before onCreate registers them. Keeping them as
     * fields means the same instances go to reObserve each time.
     */
    private val clockObserver = Observer<Long> { event -> this.onClockTick(event) }

    private val stateObserver = Observer<ActiveSessionViewModel.ViewState> { state -> this.onSessionStateChanged(state) }

    private val quoteResultObserver = Observer<ConfirmPaymentSharedViewModel.QuoteResult?> { result -> this.onQuoteResult(result) }

    /**
     * Builds two lists from the current view state: carousels for the adapter and tiles for the
     * new-session sheet. A missing list counts as empty.
     */
    private fun rebuildCarousels() {
        val information = ArrayList<SessionModel>()
        val tile = ArrayList<SessionModel>()
        val viewState = viewModel.viewStateLiveData.value
        val gatedSessions = viewState?.gatedSessions ?: arrayListOf()
        val evChargingSessions = viewState?.evChargingSessions ?: arrayListOf()
        val activeSessions = viewState?.activeSessions ?: arrayListOf()
        val quickSessions = viewState?.quickSessions ?: arrayListOf()
        val savedQuickParkSessions =  viewState?.savedQuickParkSessions ?: arrayListOf()
        val savedSessionLoading =  viewState?.savedQuickParkSessionsLoading ?: false

        // Every rebuild pushes the saved-session loading flag, so cells watching
        // savedSessionLoadingSubject always show the latest value.
        savedSessionLoadingSubject.onNext(savedSessionLoading)


        if (gatedSessions.isNotEmpty()) {
            information.add(
                SessionModel(
                    activity?.resources?.getString(R.string.active_sessions),
                    8,
                    viewModel,
                    gatedSessions,
                    clicksFromCarousels,
                    clockSubject
                )
            )
        }

        if (evChargingSessions.isNotEmpty()) {
            information.add(
                SessionModel(
                    activity?.resources?.getString(R.string.active_sessions),
                    9,
                    viewModel,
                    evChargingSessions,
                    clicksFromCarousels,
                    clockSubject
                )
            )
        }
        if (activeSessions.isNotEmpty()) {
            // Ongoing sessions are sorted with the latest end first. The rest go to a recent
            // carousel sorted with the earliest end first.
            val activeSessionsPair = activeSessions.partition { it.isOngoing() }
            val activeSessionInCarousel = activeSessionsPair.first
            val recentSessionInCarousel = activeSessionsPair.second
            if (activeSessionInCarousel.isNotEmpty()) {
                // The gated and EV carousels already carry the active sessions header, so the
                // ongoing carousel gets one only when neither is shown.
                val activeSessionName = if (gatedSessions.isEmpty() && evChargingSessions.isEmpty()) {
                    activity?.resources?.getString(R.string.active_sessions) ?: "Active Sessions"
                } else null

                information.add(SessionModel(
                    activeSessionName,
                    2,
                    viewModel,
                    activeSessionInCarousel.sortedWith(EndTimeDescComparator()),
                    clicksFromCarousels,
                    clockSubject,
                    savedSessionLoadingSubject
                ))
            }
            if (recentSessionInCarousel.isNotEmpty()) {
                val recentSessionName = activity?.resources?.getString(R.string.recent_sessions) ?: "Recent Sessions"
                information.add(SessionModel(
                    recentSessionName,
                    5,
                    viewModel,
                    recentSessionInCarousel.sortedWith(EndTimeAscComparator()),
                    clicksFromCarousels,
                    clockSubject,
                    savedSessionLoadingSubject
                ))
            }
        }

        // Adds a loading placeholder while no active, gated or EV sessions are known yet.
        if (viewState?.activeSessions.isNullOrEmpty()
            && viewState?.gatedSessions.isNullOrEmpty()
            && viewState?.evChargingSessions.isNullOrEmpty()
            && viewState?.activeSessionsLoading == true) {
            information.add(
                SessionModel(
                    null,
                    4,
                    null,
                    null,
                    clicksFromCarousels,
                    clockSubject
                )
            )
        }

        // Because && binds tighter than ||, this means a null state, or all three lists empty
        // while not loading.
        if (viewState == null || (viewState.activeSessions.isEmpty() && viewState.gatedSessions.isEmpty() && viewState.evChargingSessions.isEmpty()) && !viewState.activeSessionsLoading) {
            val languageTag = LocaleUtils.getLanguageTag()
            // The text is the display name of the language whose code matches the device language
            // tag, if the settings list one. Otherwise it is the no_active_session string with the
            // app name.
            val activeLanguageOption = viewState?.appSettings?.languages?.find { it.code == languageTag }?.displayName
            val messageText = activeLanguageOption ?: view?.resources?.getString(R.string.no_active_session, view?.resources?.getString(R.string.app_name)) ?: ""
            information.add(
                SessionModel(
                    messageText,
                    1,
                    null,
                    null,
                    clicksFromCarousels,
                    clockSubject
                )
            )
        }

        val excludedSessionZones = viewState?.appSettings?.excludedZoneIds ?: emptyList()

        val quickSessionsFinal = if (excludedSessionZones.isNotEmpty()) {
            viewModel.getSessionsExcludingZones(excludedSessionZones)
        } else {
            quickSessions
        }

        // The information tile depends only on the stored preference that REMOVE_INFORMATION_TILE
        // turns off.
        if (UserPreferences(sharedPreferences).isQuickParkTileVisible()) {
            tile.add(
                SessionModel(
                    null,
                    6,
                    viewModel,
                    null,
                    clicksFromCarousels,
                    clockSubject
                )
            )
        }

        // Saved quick park sessions take priority over quick sessions. Seeing them once sets
        // isQuickParkSaved permanently, and after that the plain quick session tile is never
        // added.
        if(quickParkEnabled && savedQuickParkSessions.isNotEmpty()) {
            if (!UserPreferences(sharedPreferences).isQuickParkSaved) UserPreferences(sharedPreferences).isQuickParkSaved = true
            tile.add(
                SessionModel(
                    null,
                    7,
                    viewModel,
                    null,
                    clicksFromCarousels,
                    clockSubject,
                    savedSessionLoadingSubject,
                    savedQuickParkSessions
                )
            )
        } else if(quickParkEnabled && quickSessionsFinal.isNotEmpty()) {
            if (!UserPreferences(sharedPreferences).isQuickParkSaved) {
                tile.add(
                    SessionModel(
                        null,
                        3,
                        viewModel,
                        quickSessionsFinal,
                        clicksFromCarousels,
                        clockSubject
                    )
                )
            }
        }

        // Adds a tile placeholder while quick sessions are still loading and none are known.
        if (viewState?.quickSessions.isNullOrEmpty() && viewState?.quickSessionsLoading == true) {
            tile.add(
                SessionModel(
                    null,
                    4,
                    null,
                    null,
                    clicksFromCarousels,
                    clockSubject
                )
            )
        }
        // Carousels go to the adapter and tiles to the shared model through setCountries. The busy
        // state and title then follow from the same view state.
        adapter.submitList(information)
        newSessionSharedViewModel.setCountries(tile)
        updateNewSessionState()
        updateToolbarTitle(viewModel.viewStateLiveData.value)
    }

    /**
     * Runs on each finished load, so the previous authorization subscription is disposed before a
     * new one is made.
     */
    private fun observeSessions() {
        activeSessionObserver = Observer { onActiveSessionChanged(it) }
        sessionRepository.getSessionExpiringFirst(true, 1_440).reObserve(this, activeSessionObserver)
        if (::eventSubscription.isInitialized) eventSubscription.dispose()
        eventSubscription = authorizationEventProvider.toFlowable().subscribe {
            if (it == AuthorizationEventProvider.Event.UNAUTHORIZED) {
                // An UNAUTHORIZED event stops the worker's service.
                ActiveSessionCoroutineWorker.stopService(context)
            }
        }
    }

    private fun onActiveSessionChanged(session: Session?) {
        // A null session schedules nothing.
        session?.let {
            val reminderInMinutes = getReminderMinutes(session)
            scheduleSessionNotification(session, reminderInMinutes)
        }
    }

    /**
     * Reverses the configured reminder options and takes the first whose minimumDuration is below
     * the start-to-end epoch-second difference. For example, minimums 0, 3600 and 86400 with a
     * difference of 7200 pick the 3600 option. If none qualifies, the first option is used.
     */
    private fun getReminderMinutes(it: Session): Long {
        val remainingMinutes = (it.endTime?.toEpochSecond() ?: 0) - it.startTime.toEpochSecond()
        val reminderInMinutes = try {
            settingsRepo.config.reminderOptions.reversed().first { option ->
                option.minimumDuration < remainingMinutes
            }.reminderMinutes
        } catch (e: NoSuchElementException) {
            settingsRepo.config.reminderOptions.first().reminderMinutes
        }
        return reminderInMinutes
    }

    private class EndTimeDescComparator: Comparator<Session> {
        override fun compare(o1: Session, o2: Session): Int {
            // compareValues puts null before any value, so sessions without an end time sort last
            // here and first in the ascending comparator.
            return compareValues(o2.endTime, o1.endTime)
        }
    }

    private class EndTimeAscComparator: Comparator<Session> {
        override fun compare(o1: Session, o2: Session): Int {
            return compareValues(o1.endTime, o2.endTime)
        }
    }

    /**
     * Shows a started message once the session's total and wallet balance are both known. The
     * shared id is reset first so this session is handled only once.
     */
    private fun observeSessionById(id: Long?) {
        id?.let {
            confirmPaymentSharedViewModel.setStartedSessionId(null)
            val sessionSource = sessionRepository.get(id)
            sessionSource.observe(this) {
                val total = it.data?.let { session ->
                    formatAmount(session.total, session.currency, activity as Context)
                }

                val balance = it.data?.let { session ->
                    session.wallet?.let { wallet ->
                        formatAmount(wallet.balance, session.currency, activity as Context)
                    }
                }

                // The observer stays until both amounts exist, so a session without a wallet never
                // shows the message.
                if (total != null && balance != null) {
                    sessionSource.removeObservers(this)
                    showFormattedMessage(R.string.session_started, total, balance)
                }
            }
        }
    }

    companion object
}
