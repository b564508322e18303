/*
 * Builds the screen state for active, recent and saved parking sessions by feeding repository
 * LiveData streams into one MediatorLiveData. Each source callback maps a Resource status to a
 * reducer Action, reduces it against the stored viewState, and stores and posts the result through
 * setViewState, so viewState is the state every callback reads and replaces. Settings load when
 * the object is built and then drive refreshPaymentMethods; loadSessions, loadZone and
 * resumeSavedSession attach their sources only when called. Server errors while loading sessions
 * or the zone produce a RETRY_CALL error, and retryType tells the UI which load to repeat.
 * Active-session updates also publish gated and EV-charging events on the GateSessionChannel.
 */
package activesession

import activesession.ActiveSessionReducer.Actions
import activesession.ActiveSessionReducer.Actions.ErrorInfo
import activesession.ActiveSessionReducer.Actions.QuoteInfo
import activesession.ActiveSessionViewModel.ViewState.ErrorType
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.quote.CalculationOption
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.session.SessionService
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.wallet.WalletRepository
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneRepository
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import app.config.AppSettings
import app.config.ResourceConfig
import app.config.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.payments2.PaymentType
import app.support.DispatcherProvider
import app.support.GateSessionChannel
import app.support.TimeSource

/**
 * Most repositories are only used in the property initializers below, so they stay plain
 * constructor parameters rather than properties.
 */
class ActiveSessionViewModel(
    sessionRepo: SessionRepository,
    quoteRepository: QuoteRepository,
    userRepository: UserRepository,
    private val preferences: ResourceConfig,
    cardRepository: CardRepository,
    walletRepository: WalletRepository,
    zoneRepository: ZoneRepository,
    private val settingsRepo: SettingsRepository,
    private val coroutineContextProvider: DispatcherProvider,
    private val application: Application,
    private val eventBus: GateSessionChannel
) : ViewModel() {
    companion object

    private val sessionRepository = sessionRepo
    private val quoteRepository = quoteRepository

    /**
     * Each read builds a new one-second interval that starts at 0 right away, so two reads of this
     * property give two independent counters.
     */
    val ticker: LiveData<Long>
        get() = Flowable.interval(0, 1, TimeUnit.SECONDS).toLiveData()

    /**
     * Holds the posted states; because setViewState posts, its value can lag behind viewState.
     */
    val viewStateLiveData = MediatorLiveData<ViewState>()

    /**
     * The latest reduced state, and the input to every reducer call; it starts from
     * currentSettings so appSettings is already filled before loadSettings finishes.
     */
    private var viewState = ViewState(
        appSettings = settingsRepo.currentSettings()
    )

    /**
     * The location type ("zone", "lot", ...) that the session cards show, from the loaded settings'
     * resource config when there are any, otherwise from the preferences.
     */
    fun getContactNumber(context: Context): String {
        val preferencesContactNumber = preferences.getLocationType(context)
        val remoteContactNumber = viewStateLiveData.value?.appSettings?.resourceConfig?.getLocationType(context)

        // A null or empty remote value falls back to the preference: a remote "" returns the
        // preferences value. The remote value comes from the dispatched LiveData value, so it is
        // only seen once the posted settings state has arrived.
        return if (!remoteContactNumber.isNullOrEmpty()) remoteContactNumber
        else preferencesContactNumber

    }


    /**
     * These are vars because loadSessions swaps in fresh instances, and removeSource only works
     * with the same instance that was added, so the old one must be detached before the swap.
     */
    private var activeSessionsLiveData = this.sessionRepository.getActiveSessionsAsLiveData()
    private var allSessionsLiveData = this.sessionRepository.getAll()
    private var savedSessionsLiveData = this.sessionRepository.getSavedSessions()
    private var useLiveData = userRepository.load()
    private var cardsLiveData = cardRepository.getAll(showWhileLoading = false)
    private var walletsLiveData = walletRepository.getWallets(forceRefresh = false)

    private val reducer = ActiveSessionReducer()

    /**
     * Without a single configured zone the id becomes 0 and zoneLiveData is still built for it;
     * hasZoneId lets callers tell the two cases apart.
     */
    private val zoneId = preferences.singleZone ?: 0L
    val hasZoneId = preferences.singleZone != null
    private val zoneLiveData = zoneRepository.getZoneById(zoneId)

    /**
     * Placed after the property initializers, so reducer and viewState are set before the settings
     * coroutine, which may run at once on another thread, uses them.
     */
    init {
        addAppSettingsSource()
    }

    /**
     * Replaces the field without detaching the old instance, so callers must call removeSource
     * first, as loadSessions does.
     */
    private fun reloadActiveSessions() {
        activeSessionsLiveData = sessionRepository.getActiveSessionsAsLiveData()
    }

    private fun reloadAllSessions() {
        allSessionsLiveData = sessionRepository.getAll()
    }

    private fun reloadSavedSessions() {
        savedSessionsLiveData = sessionRepository.getSavedSessions()
    }

    /**
     * A getter, so each read calls observeSettings again rather than reusing one stream.
     */
    val appSettings: LiveData<Resource<AppSettings>> get() = settingsRepo.observeSettings(false)
    val settingsRepository get() = settingsRepo

    fun resumeSavedSession(savedSession: SessionService.QPSavedSessionResponse) {
        // A missing saved duration becomes 0, and the quote is requested as a quick-park
        // calculation starting now.
        val sessionQuoteLiveData = requestQuote(
                zoneId = savedSession.zone.id,
                spaceId = savedSession.space?.id,
                durationMillis = savedSession.duration ?: 0L,
                vehicleId = savedSession.vehicle?.id
        )
        // LOADING keeps the source attached; the first ERROR or SUCCESS detaches it, so one call
        // reduces at most one final result.
        viewStateLiveData.addSource(sessionQuoteLiveData) { quote ->
            val newState = when (quote.status) {
                Status.LOADING -> {
                    reducer.reduce(viewState, Actions.ActionRequestQuote())
                }

                Status.ERROR -> {
                    viewStateLiveData.removeSource(sessionQuoteLiveData)
                    reducer.reduce(viewState, Actions.ActionError(ErrorInfo(ErrorType.QUOTE_REQUEST, quote.message)))
                }

                Status.SUCCESS -> {
                    viewStateLiveData.removeSource(sessionQuoteLiveData)
                    val currentQuote = quote.data
                    if (currentQuote != null) {
                        // Prefers the vehicle plate, then the space number, then an empty string;
                        // for example, with no vehicle and space number "12" the card shows "12".
                        val licensePlate = savedSession.vehicle?.licensePlateNumber
                                ?: savedSession.space?.number ?: ""

                        reducer.reduce(viewState, Actions.ActionQuoteLoaded(QuoteInfo(
                                quoteId = currentQuote.id,
                                zoneId = savedSession.zone.id,
                                zoneName = savedSession.zone.name,
                                zoneNumber = savedSession.zone.number,
                                spaceOrLPN = licensePlate,
                                smsEnabled = savedSession.zone.settings.smsEnabled,
                                isCommercialZone = savedSession.zone.settings.isCommercial,
                                isWalletOnly = currentQuote.isWalletOnly
                        )))
                    } else {
                        // A successful response without a quote body is shown as quick park being
                        // unavailable, not as a quote error.
                        reducer.reduce(viewState, Actions.ActionError(ErrorInfo(ErrorType.QUICK_PARK_UNAVAILABLE)))
                    }
                }
            }
            setViewState(newState)
        }
    }

    /**
     * Detach, reload, then re-attach, so repeated calls never leave an old instance feeding the
     * mediator next to its replacement.
     */
    fun loadSessions() {
        viewStateLiveData.removeSource(activeSessionsLiveData)
        viewStateLiveData.removeSource(allSessionsLiveData)
        viewStateLiveData.removeSource(savedSessionsLiveData)

        reloadSavedSessions()
        reloadAllSessions()
        reloadActiveSessions()

        viewStateLiveData.addSource(activeSessionsLiveData) {
            val newState = when (it.status) {
                Status.LOADING -> {
                    reducer.reduce(viewState, Actions.ActionSessionsLoading(it.data))
                }

                Status.ERROR -> {
                    // A server error detaches all three session sources through reloadInitialData
                    // and returns a RETRY_CALL state; nothing more arrives from them until
                    // loadSessions runs again. Any other error shows SESSIONS_UNAVAILABLE.
                    if (it.error?.isServerError == true) {
                        reloadInitialData()
                    } else {
                        reducer.reduce(viewState, Actions.ActionError(ErrorInfo(ErrorType.SESSIONS_UNAVAILABLE)))
                    }
                }

                Status.SUCCESS -> {
                    reducer.reduce(viewState, Actions.ActionSessionsLoaded(it.data))
                }
            }
            setViewState(newState)

            // Runs on every emission, LOADING and ERROR included; when data is null, any(...)
            // gives null, which is not true, so both INACTIVE events are sent.
            viewModelScope.launch {
                if (it.data?.any { session -> session.entryexittype == "qrgated" } == true) {
                    eventBus.emitSessionEvent(GateSessionChannel.SessionEvent.ACTIVE_GATED_SESSION)
                } else {
                    eventBus.emitSessionEvent(GateSessionChannel.SessionEvent.INACTIVE_GATED_SESSION)
                }

                if (it.data?.any { session -> session.entryexittype == "ocpi_ev" } == true) {
                    eventBus.emitSessionEvent(GateSessionChannel.SessionEvent.ACTIVE_EV_CHARGING_SESSION)
                } else {
                    eventBus.emitSessionEvent(GateSessionChannel.SessionEvent.INACTIVE_EV_CHARGING_SESSION)
                }
            }
        }
        // Recent sessions feed the quick-park list that getSessionsExcludingZones later filters.
        viewStateLiveData.addSource(allSessionsLiveData) {
            val newState = when (it.status) {
                Status.LOADING -> {
                    reducer.reduce(viewState, Actions.ActionQuickParkLoading(it.data))
                }

                Status.ERROR -> {
                    if (it.error?.isServerError == true) {
                        reloadInitialData()
                    } else {
                        reducer.reduce(viewState, Actions.ActionError(ErrorInfo(ErrorType.SESSIONS_UNAVAILABLE)))
                    }
                }

                Status.SUCCESS -> {
                    reducer.reduce(viewState, Actions.ActionQuickParkLoaded(it.data))
                }
            }
            setViewState(newState)
        }

        // The feature flag is read from the current settings at call time; when it is off the
        // saved-sessions source is still reloaded but never attached.
        val paymentMethod = settingsRepo.currentSettings().getFeatureFlags()
        if (paymentMethod.isQuickParkEnabled()) {
            viewStateLiveData.addSource(savedSessionsLiveData) {
                val newState = when (it.status) {
                    Status.LOADING -> {
                        reducer.reduce(viewState, Actions.ActionSavedQuickParkLoading())
                    }

                    Status.ERROR -> {
                        if (it.error?.isServerError == true) {
                            reloadInitialData()
                        } else {
                            reducer.reduce(viewState, Actions.ActionSavedQuickParkError())
                        }
                    }

                    Status.SUCCESS -> {
                        reducer.reduce(viewState, Actions.ActionSavedQuickParkLoaded(savedQuickPark = it.data))
                    }
                }
                setViewState(newState)
            }
        }
    }

    /**
     * Filters the dispatched quickSessions by comparing zone ids as strings: with disabledZoneIds
     * ["5"], a session in zone 5 is dropped. Before any state has been dispatched, the result is
     * empty.
     */
    fun getSessionsExcludingZones(disabledZoneIds: List<String>): List<Session> {
        val result = ArrayList<Session>()
        viewStateLiveData.value?.quickSessions?.forEach {
            if (!disabledZoneIds.contains(it.zone.id.toString())) {
                result.add(it)
            }
        }
        return result
    }

    /** Resets the pending retry, so a later RETRY_CALL state names only its own call. */
    fun setRetryType(type: RetryType = RetryType.NONE) {
        // Mutates the stored state in place without posting, so observers see the new retryType
        // only with the next setViewState.
        viewState.retryType = type
    }

    fun clearError() {
        // Reducing with ErrorType.NONE is how an error is dismissed.
        setViewState(reducer.reduce(viewState, Actions.ActionError(ErrorInfo(ErrorType.NONE))))
    }

    fun saveQuickParkSession(session: SessionService.QuickParkSessionBody): LiveData<Resource<SessionService.QPSavedSessionResponse>> {
        return sessionRepository.saveSession(body = session)
    }

    /**
     * Returns the retry state instead of setting it, so the source callback posts it together with
     * its other branches; the zone, user, wallet and card sources stay attached.
     */
    private fun reloadInitialData(): ViewState {
        viewStateLiveData.removeSource(activeSessionsLiveData)
        viewStateLiveData.removeSource(allSessionsLiveData)
        viewStateLiveData.removeSource(savedSessionsLiveData)
        return reduceWithRetry(viewState, RetryType.INITIAL_DATA)
    }

    /**
     * viewState is updated at once for the next reduction, while the LiveData value only changes
     * when the post is dispatched, and several posts before that dispatch deliver only the last.
     */
    private fun setViewState(state: ViewState) {
        viewState = state
        viewStateLiveData.postValue(viewState)
    }

    /**
     * Sets gatedEnabled to a pair of (payment method enabled, at least one wallet or card loaded).
     * For example, enabled true and an empty wallet list give Pair(true, false), and LOADING or
     * ERROR always give false as the second value.
     */
    fun refreshPaymentMethods(enabled: Boolean? = null, type: String? = null) {
        val settings = viewStateLiveData.value?.appSettings
        val paymentMethod = settings?.paymentMethod

        // Without a known enabled state there is nothing to refresh
        val isWalletEnabled = enabled ?: paymentMethod?.verified ?: return
        val paymentType = type ?: paymentMethod?.type

        when (PaymentType.fromString(paymentType)) {
            PaymentType.Wallet -> {
                // Re-adding the same source with a new lambda throws in MediatorLiveData, so it is
                // removed first; this lets the method be called again.
                viewStateLiveData.removeSource(walletsLiveData)
                viewStateLiveData.addSource(walletsLiveData) {
                    setViewState(
                        when (it.status) {
                            Status.LOADING -> reducer.reduce(viewState, Actions.ActionShowGatedButton(Pair(isWalletEnabled, false)))

                            Status.SUCCESS -> reducer.reduce(
                                viewState, Actions.ActionShowGatedButton(
                                    Pair(
                                        isWalletEnabled,
                                        !it.data.isNullOrEmpty()
                                    )
                                )
                            )

                            Status.ERROR -> reducer.reduce(viewState, Actions.ActionShowGatedButton(Pair(isWalletEnabled, false)))
                        }
                    )
                }
            }

            // Same flow as the wallet branch, but based on saved cards; payment types other than
            // Wallet and Card attach no list and only refresh the user.
            PaymentType.Card -> {
                viewStateLiveData.removeSource(cardsLiveData)
                viewStateLiveData.addSource(cardsLiveData) {
                    setViewState(
                        when (it.status) {
                            Status.LOADING -> reducer.reduce(viewState, Actions.ActionShowGatedButton(Pair(isWalletEnabled, false)))

                            Status.SUCCESS -> reducer.reduce(
                                viewState, Actions.ActionShowGatedButton(
                                    Pair(
                                        isWalletEnabled,
                                        !it.data.isNullOrEmpty()
                                    )
                                )
                            )

                            Status.ERROR -> reducer.reduce(viewState, Actions.ActionShowGatedButton(Pair(isWalletEnabled, false)))
                        }
                    )
                }
            }

            else -> {
            }
        }

        // LOADING and ERROR both clear the user to null, so the user is only set while a
        // successful load is the latest result.
        viewStateLiveData.removeSource(useLiveData)
        viewStateLiveData.addSource(useLiveData) { user ->
            val newState = when (user.status) {
                Status.LOADING -> reducer.reduce(viewState, Actions.ActionGetUser(null))
                Status.ERROR -> reducer.reduce(viewState, Actions.ActionGetUser(null))
                Status.SUCCESS -> reducer.reduce(viewState, Actions.ActionGetUser(user.data))
            }
            setViewState(newState)
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewStateLiveData.removeSource(allSessionsLiveData)
        viewStateLiveData.removeSource(activeSessionsLiveData)
        viewStateLiveData.removeSource(zoneLiveData)
    }

    fun onSessionsRefreshed() {
        val newState = reducer.reduce(viewState, Actions.ActionClearQuote())

        setViewState(newState)
    }

    fun onZoneDetailsRefreshed() {
        val newState = reducer.reduce(viewState, Actions.ActionClearZone())

        setViewState(newState)
    }

    fun deleteQuickParkSession(quickParkId: String): LiveData<Resource<SessionService.DeleteSavedQPResponse>> {
        return sessionRepository.deleteSession(savedSessionId = quickParkId)
    }

    /**
     * LOADING leaves the current zone untouched. A server error yields a ZONE_DETAILS retry, and
     * any other error yields ZONE_REQUEST; the source stays attached after errors, so later
     * emissions still apply.
     */
    fun loadZone() {
        viewStateLiveData.removeSource(zoneLiveData)
        viewStateLiveData.addSource(zoneLiveData) { zone ->
            when (zone.status) {
                Status.SUCCESS -> setViewState(reducer.reduce(viewState, Actions.ActionSingleZoneLoaded(zone.data)))

                Status.LOADING -> {
                    // no-op
                }

                Status.ERROR -> {
                    if (zone.error?.isServerError == true) {
                        setViewState(reduceWithRetry(viewState, RetryType.ZONE_DETAILS))
                    } else {
                        setViewState(reducer.reduce(viewState, Actions.ActionError(ErrorInfo(ErrorType.ZONE_REQUEST))))
                    }
                }
            }
        }
    }

    /**
     * Quick-park quote requests start at the current time from TimeSource.
     */
    private fun requestQuote(zoneId: Long, spaceId: Long?, vehicleId: Long?, durationMillis: Long) = quoteRepository.requestQuote(
            startTime = TimeSource.now(),
            durationInMinutes = durationMillis,
            zoneId = zoneId,
            spaceId = spaceId,
            vehicleId = vehicleId,
            option = CalculationOption.QuickPark
    )

    /**
     * Sets retryType on the given state before reducing, so the reducer receives it; when called
     * with viewState this also changes the stored state in place.
     */
    private fun reduceWithRetry(state: ViewState, type: RetryType): ViewState {
        state.retryType = type
        return reducer.reduce(state, Actions.ActionError(ErrorInfo(ErrorType.RETRY_CALL, null)))
    }

    /**
     * Tells the UI which load to repeat when errorType is RETRY_CALL; NONE means there is nothing
     * pending.
     */
    enum class RetryType {
        INITIAL_DATA, ZONE_DETAILS, NONE
    }

    /**
     * Settings are fetched on the io dispatcher, then reduced on the main dispatcher (refreshPaymentMethods
     * adds LiveData sources, which must happen on the main thread). The
     * settings are passed explicitly to refreshPaymentMethods because setViewState only posts, so
     * viewStateLiveData.value may still lack them at this point.
     */
    private fun addAppSettingsSource() = viewModelScope.launch(coroutineContextProvider.getIo()) {
        val appSettings: AppSettings = settingsRepo.loadSettings()
        viewModelScope.launch(Dispatchers.Main) {
            setViewState(reducer.reduce(viewState, Actions.ActionAppSettingsLoaded(appSettings)))
            refreshPaymentMethods(
                enabled = appSettings.paymentMethod.verified,
                type = appSettings.paymentMethod.type
            )
        }
    }

    /**
     * All fields are read-only except retryType, which is a var so setRetryType and
     * reduceWithRetry can change it without copying; gatedEnabled holds (payment method enabled,
     * has a wallet or card).
     */
    data class ViewState(
            val allSessions: List<Session> = ArrayList(),
            val gatedSessions: List<Session> = ArrayList(),
            val evChargingSessions: List<Session> = ArrayList(),
            val activeSessions: List<Session> = ArrayList(),
            val activeSessionsLoading: Boolean = false,
            val quickSessions: List<Session> = ArrayList(),
            val quickSessionsLoading: Boolean = false,
            val savedQuickParkSessions: List<SessionService.QPSavedSessionResponse> = ArrayList(),
            val savedQuickParkSessionsLoading: Boolean = true,
            val quoteId: Long? = null,
            val zoneId: Long? = null,
            val zoneName: String? = null,
            val zoneNumber: String? = null,
            val spaceOrLPN: String? = null,
            val smsEnabled: Boolean? = false,
            val isCommercialZone: Boolean? = false,
            val isWalletOnly: Boolean? = false,
            val errorType: ErrorType = ErrorType.NONE,
            val zone: Zone? = null,
            val serverErrorMessage: String? = null,
            val appSettings: AppSettings? = null,
            val user: User? = null,
            var retryType: RetryType = RetryType.NONE,
            val gatedEnabled: Pair<Boolean, Boolean> = Pair(false, false)
    ) {

        /**
         * NONE means no error is shown, and clearError sets it; RETRY_CALL is read together with
         * retryType.
         */
        enum class ErrorType {
            QUOTE_REQUEST, QUICK_PARK_UNAVAILABLE, SESSIONS_UNAVAILABLE, SINGLE_ZONE_CLOSED, NONE, ZONE_REQUEST, RETRY_CALL
        }
    }
}
