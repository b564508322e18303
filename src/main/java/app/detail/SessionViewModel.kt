/*
 * Holds the parking-session detail screen's state as one immutable ViewState, which
 * SessionDetailReducer rewrites for every incoming result. Public methods push ConsumableEvents
 * into private trigger LiveDatas. Each trigger is switchMapped to a repository call, and the
 * resulting LiveData becomes a source of viewStateLiveData, whose observer reduces the current
 * state with a matching action and publishes it through postViewState. Settings, cards, wallets
 * and, when quick park is enabled, saved sessions are subscribed in init. Extension quotes are
 * added as sources per call and removed once they finish.
 */
package app.detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.config.AppSettings
import app.config.ResourceConfig
import app.config.SettingsRepository
import app.detail.SessionDetailReducer.Actions
import app.payments2.PaymentType
import app.support.TimeSource
import app.util.ConsumableEvent
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.quote.CalculationOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.session.SessionService
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.UserService
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

class SessionViewModel(
    private val repository: SessionRepository,
    private val userRepository: UserRepository,
    private val quoteRepository: QuoteRepository,
    private val walletRepository: WalletRepository,
    private val cardRepository: CardRepository,
    private val settingsRepo: SettingsRepository,
    private val operatorLoginPreferenceUtil: ResourceConfig
) : ViewModel() {

    /**
     * Published screen state; every source below writes into it through postViewState.
     */
    val viewStateLiveData = MediatorLiveData<ViewState>()
    /**
     * Latest reduced state, kept synchronously so the next reduce builds on it even before the
     * posted LiveData value is delivered.
     */
    private var viewState = ViewState()
    private val viewStateReducer = SessionDetailReducer()

    /**
     * The switchMaps read each trigger's event with consume(); a null payload yields no new
     * source, so no request is made.
     */
    private val sessionIdTrigger = MutableLiveData<ConsumableEvent<Long?>>()
    private val zoneIdTrigger = MutableLiveData<ConsumableEvent<String?>>()
    private val receiptRequestTrigger = MutableLiveData<ConsumableEvent<Unit?>>()
    private val stopRequestTrigger = MutableLiveData<ConsumableEvent<Long?>>()
    private val extensionRequestTrigger = MutableLiveData<ConsumableEvent<Long?>>()
    private val addValidationTrigger = MutableLiveData<ConsumableEvent<ValidationRequest?>>()
    private val updateEmailTrigger = MutableLiveData<ConsumableEvent<String?>>()

    private val savedSessions: LiveData<Resource<List<SessionService.QPSavedSessionResponse>>>
    private val cardsLiveData: LiveData<Resource<List<Card>>>
    private val walletsLiveData: LiveData<Resource<List<Wallet>>>
    /**
     * Posted true while an extension quote is loading and false once it settles; it starts as
     * false.
     */
    private val walletOnlyLiveData = MutableLiveData<Boolean>()

    init {
        savedSessions = repository.getSavedSessions()
        cardsLiveData = cardRepository.getAll()
        walletsLiveData = walletRepository.getWallets(true)
        walletOnlyLiveData.postValue(false)

        viewStateLiveData.addSource(settingsRepo.observeSettings(true)) {
            // LOADING emissions and emissions without data are skipped, so the reducer sees only
            // finished settings.
            if (it.status != Status.LOADING) {
                it.data?.let { settings ->
                    postViewState(viewStateReducer.reduce(viewState, Actions.ActionAppSettingsLoaded(settings)))
                }
            }
        }

        // switchMap drops the previous repository stream whenever a new id arrives, so only the
        // latest session load reaches the reducer.
        val sessionLiveData = sessionIdTrigger.switchMap {
            it.consume()?.let { id -> repository.get(id) }
        }
        viewStateLiveData.addSource(sessionLiveData) {
            postViewState(viewStateReducer.reduce(viewState, Actions.ActionLoadSession(it)))
        }

        // Open-session details are looked up by the zone id string rather than by a session id.
        val openSessionLiveData = zoneIdTrigger.switchMap {
            it.consume()?.let { id -> repository.getOpenSessionDetails(id) }
        }
        viewStateLiveData.addSource(openSessionLiveData) { postViewState(viewStateReducer.reduce(viewState, Actions.ActionLoadOpenSession(it))) }

            // stopRequestTrigger, set by requestReceipts, drives sendReceipts for the given
            // session id.
            val reciptTrigger = stopRequestTrigger.switchMap {
                it.consume()?.let { id -> repository.sendReceipts(id) }
            }
            viewStateLiveData.addSource(reciptTrigger) {
                postViewState(viewStateReducer.reduce(viewState, Actions.ActionReceiptRequest(it)))
            }

        // extensionRequestTrigger is set by requestStopParking with the current session id. An id
        // that is null or not positive, such as 0, gets a locally built ERROR resource carrying
        // code 500, so the reducer still sees a failed stop instead of nothing.
        val stopParkingLiveData = extensionRequestTrigger.switchMap {
            val quickParkId = it.consume()
            if (quickParkId != null && quickParkId > 0L) repository.stopParking(quickParkId)
            else MutableLiveData<Resource<SessionService.StopResponse>>().apply {
                postValue(Resource(Status.ERROR, null, null, Resource.Error(500)))
            }
        }
        viewStateLiveData.addSource(stopParkingLiveData) {
            postViewState(viewStateReducer.reduce(viewState, Actions.ActionStopParkingRequest(it)))
        }

        val addValidationLiveData = addValidationTrigger.switchMap {
            it.consume()?.let { request ->
                quoteRepository.addValidationCodeToActiveSession(request.sessionId, request.validationCode)
            }
        }
        viewStateLiveData.addSource(addValidationLiveData) { postViewState(viewStateReducer.reduce(viewState, Actions.ActionAddValidationRequest(it))) }

        // The event value is ignored, so every requestPaymentReceipt call loads the user again.
        val userRequest = receiptRequestTrigger.switchMap {
            userRepository.load()
        }
        viewStateLiveData.addSource(userRequest) { postViewState(viewStateReducer.reduce(viewState, Actions.ActionLoadUserRequest(it))) }

        val updateUserRequest = updateEmailTrigger.switchMap {
            it.consume()?.let { email -> userRepository.update(UserService.UserUpdates(email = email)) }
        }
        // Every emission of the update, whatever its status, is reduced and then triggers a fresh
        // user load through requestPaymentReceipt.
        viewStateLiveData.addSource(updateUserRequest) {
            postViewState(viewStateReducer.reduce(viewState, Actions.ActionUpdateEmailRequest(it)))
            requestPaymentReceipt()
        }

        viewStateLiveData.addSource(cardsLiveData) {
            postViewState(viewStateReducer.reduce(viewState, Actions.ActionCardsRequest(it)))
            // Feature flags are read from the current settings at the moment cards emit, not from
            // the settings stream above. Before loadOpenSession runs, the zone trigger has no
            // value, which counts as empty.
            val isQuickParkFeatureEnabled = getSettingsRepo().currentSettings().getFeatureFlags().isQuickParkEnabled()
            // Saved quick park sessions are only loaded when no open session id is pending
            if (isQuickParkFeatureEnabled && zoneIdTrigger.value?.peek().isNullOrEmpty()) {
                // Cards can emit more than once, for example loading then success.
                // MediatorLiveData throws if the same LiveData is added again with a different
                // observer lambda, so the old subscription is removed first.
                viewStateLiveData.removeSource(savedSessions)
                viewStateLiveData.addSource(savedSessions) { savedSessionsResource ->
                    postViewState(viewStateReducer.reduce(viewState, Actions.ActionSavedQuickParkSessionsRequest(savedSessionsResource)))
                }
            }
        }

        viewStateLiveData.addSource(walletsLiveData) {
            postViewState(viewStateReducer.reduce(viewState, Actions.ActionWalletsRequest(it)))
        }
    }

    /**
     * Quotes a QuickPark purchase starting at TimeSource's current time, for a duration given in
     * minutes.
     */
    private fun requestQuote(zoneId: Long, spaceId: Long?, vehicleId: Long?, quickParkDuration: Long): LiveData<Resource<Quote>> {
        val now = TimeSource.instance.now()
        return quoteRepository.requestQuote(startTime = now, zoneId = zoneId, spaceId = spaceId, vehicleId = vehicleId, option = CalculationOption.QuickPark, durationInMinutes = quickParkDuration)
    }

    /**
     * Ends, through the update source in init, in a user reload.
     */
    fun updateEmailAddress(email: String) {
        updateEmailTrigger.value = ConsumableEvent(email)
    }

    fun checkInAppLinks(context: Context) {
        // The operator counts as single-zone whenever a single zone id is configured.
        val inAppLinksEnabled = operatorLoginPreferenceUtil.singleZone != null
        postViewState(viewStateReducer.reduce(viewState, Actions.ActionDefault(SessionDetailReducer.AppInfo(isSingleZone = inAppLinksEnabled))))
    }

    /**
     * Payload of addValidationTrigger, pairing the loaded session's id with the entered code.
     */
    data class ValidationRequest(val sessionId: Long, val validationCode: String)

    data class ViewState(
        val session: ConsumableEvent<Resource<Session>>? = null,
        val openSession: ConsumableEvent<Resource<OpenSessionDetails>>? = null,
        val user: ConsumableEvent<Resource<User>>? = null,
        val receiptRequest: ConsumableEvent<Resource<Any>>? = null,
        val walletExtension: ConsumableEvent<Resource<Wallet>>? = null,
        val stopResult: ConsumableEvent<Resource<SessionService.StopResponse>>? = null,
        val addValidationRequest: ConsumableEvent<Resource<Session>>? = null,
        val updateEmailRequest: ConsumableEvent<Resource<UserService.UserUpdates>>? = null,
        val savedSessions: ConsumableEvent<Resource<List<SessionService.QPSavedSessionResponse>>>? = null,
        val cards: ConsumableEvent<Resource<List<Card>>>? = null,
        val wallets: ConsumableEvent<Resource<List<Wallet>>>? = null,
        val resourcesEnabled: Boolean? = null,
        val isSingleZone: Boolean = false,
        val inAppLinksEnabled: Boolean = false,
        val locationPhrase: String? = null,
        val quoteId: Long? = null,
        val zoneId: Long? = null,
        val zoneName: String? = null,
        val zoneNumber: String? = null,
        val spaceOrLPN: String? = null,
        val smsEnabled: Boolean? = false,
        val isCommercialZone: Boolean? = false,
        val isWalletOnly: Boolean? = false,
        val errorType: ErrorType = ErrorType.NONE,
        val errorMessage: String? = null,
        val paymentType: PaymentType = PaymentType.Card,
        val loadedAppSettingsEvent: ConsumableEvent<AppSettings>? = null,
        /** Null until a session loads; true for a single-zone operator, whose headers show the space or address instead of the zone number. */
        val isImplicitlyInZone: Boolean? = null
    ) {
        // Set in requestExtension: QUOTE_REQUEST for a failed quote, QUICK_PARK_UNAVAILABLE for a
        // success without a quote, and NONE via clearQuickParkError.
        enum class ErrorType {
            QUOTE_REQUEST,
            QUICK_PARK_UNAVAILABLE,
            NONE
        }
    }

    /**
     * postValue delivers on the main thread and coalesces, so if several states are posted before
     * delivery, observers see only the last one.
     */
    private fun postViewState(newState: ViewState) {
        viewState = newState
        viewStateLiveData.postValue(viewState)
    }

    fun getWalletOnly(): MutableLiveData<Boolean> {
        return walletOnlyLiveData
    }

    fun getLocationPhrase(context: Context): String {
        val updateDefaultPhrase = operatorLoginPreferenceUtil.getLocationType(context)
        // A null or empty phrase falls back to the location type.
        return viewState.locationPhrase?.takeIf { it.isNotEmpty() } ?: updateDefaultPhrase
    }

    /**
     * Both triggers use setValue, so this must run on the main thread. The zone id is set first,
     * so it is already pending when the session id fires.
     */
    fun loadOpenSession(sessionId: Long?, zoneId: String?) {
        zoneIdTrigger.value = ConsumableEvent(zoneId)
        sessionIdTrigger.value = ConsumableEvent(sessionId)
    }

    fun requestPaymentReceipt() {
        this.receiptRequestTrigger.value = ConsumableEvent(null)
    }

    /**
     * Quotes an extension whose duration equals the time the session already covers. The end point
     * is initialPurchasedEndTime when the extend-from-initial-end flag is on and that time is
     * after the session start; otherwise it is endTime.
     */
    fun requestExtension(oldSession: Session) {
        val startTime = oldSession.initialPurchasedEndTime?.run {
            if (settingsRepo.currentSettings().getFeatureFlags().isExtendFromInitialEndTimeEnabled() && isAfter(oldSession.startTime)) this
            else null
        } ?: oldSession.endTime

        // Example: start 10:00 and initial end 11:00 with the flag on gives 3600 s / 60 = 60
        // minutes; with the flag off and endTime 11:30 it gives 90. A null end time is replaced by
        // 0.
        val quickParkDuration = ((startTime?.toEpochSecond() ?: 0L) - oldSession.startTime.toEpochSecond()) / 60
        val resultLiveData = requestQuote(oldSession.zone.id, oldSession.space?.id, oldSession.vehicle?.id, quickParkDuration)
        // A new source is added on every call. It stays subscribed through LOADING and is removed
        // on SUCCESS or ERROR.
        viewStateLiveData.addSource(resultLiveData) { res ->
            val nextViewState = when (res.status) {
                Status.LOADING -> {
                    // walletOnlyLiveData is true only while the quote is loading.
                    getWalletOnly().postValue(true)
                    viewStateReducer.reduce(viewState, Actions.ActionRequestQuote())
                }
                Status.SUCCESS -> {
                    getWalletOnly().postValue(false)
                    viewStateLiveData.removeSource(resultLiveData)
                    // A success without data is reduced as QUICK_PARK_UNAVAILABLE. The location
                    // label prefers the vehicle's plate, then the space number, then an empty
                    // string.
                    res.data?.let { quote ->
                        viewStateReducer.reduce(viewState, Actions.ActionQuoteLoaded(Actions.QuoteInfo(
                            quote.id,
                            oldSession.zone.id,
                            oldSession.zone.name,
                            oldSession.zone.number,
                            oldSession.vehicle?.licensePlateNumber ?: oldSession.space?.number ?: "",
                            oldSession.zone.settings.smsEnabled,
                            oldSession.zone.settings.isCommercial,
                            quote.isWalletOnly
                        )))
                    } ?: viewStateReducer.reduce(viewState, Actions.ActionError(Actions.ErrorInfo(ViewState.ErrorType.QUICK_PARK_UNAVAILABLE)))
                }
                Status.ERROR -> {
                    getWalletOnly().postValue(false)
                    viewStateLiveData.removeSource(resultLiveData)
                    // The resource's message is carried into the error info alongside
                    // QUOTE_REQUEST.
                    viewStateReducer.reduce(viewState, Actions.ActionError(Actions.ErrorInfo(ViewState.ErrorType.QUOTE_REQUEST, res.message)))
                }
            }
            postViewState(nextViewState)
        }
    }

    fun clearQuickParkError() {
        // Reducing an ErrorInfo with NONE is how the quick-park error is reset.
        postViewState(viewStateReducer.reduce(viewState, Actions.ActionError(Actions.ErrorInfo(ViewState.ErrorType.NONE))))
    }

    /**
     * The result goes straight back to the caller and passes through neither the reducer nor
     * viewState.
     */
    fun saveQuickParkSession(session: SessionService.QuickParkSessionBody): LiveData<Resource<SessionService.QPSavedSessionResponse>> {
        return repository.saveSession(session)
    }

    /**
     * Like saveQuickParkSession, this bypasses viewState; the caller observes the result itself.
     */
    fun deleteSavedQuickPark(quickParkId: String): LiveData<Resource<SessionService.DeleteSavedQPResponse>> {
        return repository.deleteSession(quickParkId)
    }

    fun requestReceipts(sessionId: Long) {
        // Sets the trigger that drives sendReceipts for this session id.
        this.stopRequestTrigger.value = ConsumableEvent(sessionId)
    }

    fun requestStopParking() {
        // Reads the loaded session with peek rather than consume. Without loaded session data,
        // nothing is requested.
        viewState.session?.peek()?.data?.let {
            extensionRequestTrigger.value = ConsumableEvent(it.id)
        }
    }

    fun loadSession(sessionId: Long?) {
        sessionIdTrigger.value = ConsumableEvent(sessionId)
    }

    fun submitValidationCode(validationCode: String) {
        viewState.session?.peek()?.data?.let {
            // Uses postValue, unlike the other setters, so it may be called off the main thread.
            // Nothing is sent without a loaded session.
            addValidationTrigger.postValue(ConsumableEvent(ValidationRequest(it.id, validationCode)))
        }
    }

    fun resetState() {
        // Clears quote data from the state through ActionClearQuote.
        postViewState(viewStateReducer.reduce(viewState, Actions.ActionClearQuote()))
    }

    fun getSettingsRepo(): SettingsRepository {
        return settingsRepo
    }
}
