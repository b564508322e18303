/*
 * Keeps the wallet screen's state in one immutable ViewState and publishes every change through a
 * single MediatorLiveData. Each loader takes a LiveData from a repository, attaches it as a
 * source, and folds each emission into the current state through AppReducer or a data-class copy.
 * All writes go through updateState, which keeps the private currentState and the published value
 * in step. Loading the user can lead to gated-parking registration, and a successful registration
 * reloads the user.
 */
package app.state

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.config.AppSettings
import app.config.ResourceConfig
import app.config.SettingsRepository
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.user.GatedToken
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

class WalletViewModel(
    private val cardRepository: CardRepository,
    private val walletRepository: WalletRepository,
    private val userRepository: UserRepository,
    private val sessionRepository: SessionRepository,
    private val operatorLoginPreferenceUtil: ResourceConfig,
    private val settingsProvider: UserSettingsProvider,
    private val appSettings: SettingsRepository
) : ViewModel() {

    private val viewState = MediatorLiveData<ViewState>()
    private val reducer = AppReducer()
    /**
     * Mirrors viewState.value so that reducers and copy calls read the latest state at once,
     * without going through the LiveData.
     */
    private var currentState = ViewState()

    /**
     * A null Resource field means that data has not been received yet, and every flag starts
     * false.
     */
    data class ViewState(
        val availableCards: Resource<List<Card>>? = null,
        val wallets: Resource<List<Wallet>>? = null,
        val offers: Resource<List<Offer>>? = null,
        val gatedToken: Resource<GatedToken>? = null,
        val sessions: List<Session>? = null,
        val user: Resource<User>? = null,
        val appSettings: AppSettings? = null,
        val locationPhrase: String? = null,
        val isFromAddEditCard: Boolean = false,
        val isGatedParkingActive: Boolean = false,
        val isWalletOnly: Boolean = false,
        val isAutoReloadAcknowledged: Boolean = false,
        val isAutoReloadEnabled: Boolean = false,
        val isLoadingSessions: Boolean = false,
        val isLoading: Boolean = false
    )

    /**
     * Yields null until setAppSettings has stored settings that have a payment method.
     */
    fun getLocationName(): String? {
        return currentState.appSettings?.paymentMethod?.name
    }

    /**
     * Falls back to the configured location type when the stored phrase is null or empty, so a
     * phrase of "" yields the preference. The preference is looked up even when the phrase wins.
     */
    fun getLocationPhrase(context: Context): String? {
        val preference = operatorLoginPreferenceUtil.getLocationType(context)
        val phrase = currentState.locationPhrase
        return if (phrase.isNullOrEmpty()) {
            preference
        } else {
            phrase
        }
    }

    /**
     * Only SUCCESS stores data. ERROR and LOADING both clear the list, so sessions shown earlier
     * disappear while a new request is in flight.
     */
    fun loadSessions() {
        val sessions = sessionRepository.getAllNotCached()
        viewState.addSource(sessions) {
            it?.let {response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        val newState = reducer.reduce(currentState, AppReducer.Actions.ActionSessions(response.data))
                        updateState(newState)
                    }
                    Status.ERROR,
                    Status.LOADING -> {
                        clearSessions()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Both accessors return the same MediatorLiveData, so observers of either one see identical
     * updates.
     */
    val state: MediatorLiveData<ViewState> get() = viewState

    val stateLiveData: MediatorLiveData<ViewState> get() = viewState

    /**
     * The announceLoading flag controls both the loading flag and the argument passed to the
     * repository load.
     */
    fun loadUser(announceLoading: Boolean) {
        if (announceLoading) {
            setLoading(true)
        }
        val user = userRepository.load(announceLoading)
        viewState.addSource(user) {
            it?.let {response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        val newState = reducer.reduce(currentState, AppReducer.Actions.ActionGetUser(response))
                        updateState(newState)
                        // updateState has just assigned this value, so it equals currentState at
                        // this point.
                        if (stateLiveData.value?.isAutoReloadAcknowledged == true &&
                            stateLiveData.value?.isAutoReloadEnabled == true
                        ) {
                            if (response.data?.gatedToken == null) {
                                loadGatedParking()
                            }
                        }
                        if (announceLoading) {
                            setLoading(false)
                        }
                    }
                    // Loading is cleared on error even when announceLoading was false.
                    Status.ERROR -> {
                        setLoading(false)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun loadGatedParking() {
        // Skip registering when the user has no token yet but one was already fetched
        if (currentState.user?.data?.gatedToken == null && currentState.gatedToken?.data != null) {
            return
        }
        // Trace for one registration: SUCCESS stores the token, then loadUser(true) runs. If that
        // user still has no gatedToken, this method is entered again and the guard above returns,
        // because a token has already been fetched.
        setLoading(true)
        val gatedToken = userRepository.registerForGatedParking()
        viewState.addSource(gatedToken) {
            it?.let { response ->
                when (response.status) {
                    Status.SUCCESS -> {
                        updateState(reducer.reduce(currentState, AppReducer.Actions.ActionRegisterGatedParking(response)))
                        setLoading(false)
                        loadUser(true)
                    }
                    Status.ERROR -> {
                        setLoading(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Unlike sessions and user, every emission, including loading and error, goes straight to the
     * reducer. Card, offer and wallet status handling therefore rests entirely with AppReducer.
     */
    private fun loadCards() {
        val cards = cardRepository.getAll(true)
        viewState.addSource(cards) {
            it?.let {response ->
                updateState(reducer.reduce(currentState, AppReducer.Actions.ActionAvailableCardsFetched(response)))
            }
        }
    }

    private fun loadOffers() {
        val offers = walletRepository.getOffers()
        viewState.addSource(offers) {
            it?.let {response ->
                updateState(reducer.reduce(currentState, AppReducer.Actions.ActionOffersFetched(response)))
            }
        }
    }

    private fun loadWallets() {
        val wallets = walletRepository.getWallets(true)
        viewState.addSource(wallets) {
            it?.let {response ->
                updateState(reducer.reduce(currentState, AppReducer.Actions.ActionWalletsFetched(response)))
            }
        }
    }

    fun setGatedParkingActive(active: Boolean) {
        updateState(currentState.copy(isGatedParkingActive = active))
    }

    fun setAppSettings(value: AppSettings) {
        updateState(currentState.copy(appSettings = value))
    }

    /**
     * The acknowledgement is written only the first time. The enabled value is written on every
     * call. The following loadUser may then start gated-parking registration when enabled is true
     * and the user has no token.
     */
    fun setAutoReloadEnabled(enabled: Boolean) {
        if (!currentState.isAutoReloadAcknowledged) {
            settingsProvider.setAutoReloadAcknowledgement(true)
        }
        settingsProvider.setAutoReloadEnabled(enabled)
        updateState(
            currentState.copy(
                isAutoReloadAcknowledged = true,
                isAutoReloadEnabled = enabled
            )
        )
        loadUser(true)
    }

    fun setFromAddEditCard(value: Boolean) {
        updateState(currentState.copy(isFromAddEditCard = value))
    }

    private fun setWalletOnly(value: Boolean) {
        updateState(currentState.copy(isWalletOnly = value))
    }

    /**
     * The loading flag goes through the reducer rather than a copy, so any rules AppReducer ties
     * to loading also apply here.
     */
    private fun setLoading(value: Boolean) {
        val newState = reducer.reduce(currentState, AppReducer.Actions.ActionLoading(value))
        updateState(newState)
    }

    /**
     * currentState is assigned before the value is posted. An observer that calls back into this
     * class during dispatch therefore already reads the new state. Setting value directly requires
     * the main thread.
     */
    private fun updateState(newState: ViewState) {
        currentState = newState
        viewState.value = currentState
    }

    fun clearSessions() {
        val newState = reducer.reduce(currentState, AppReducer.Actions.ActionClearSession())
        updateState(newState)
    }

    /**
     * Reloads only the cards and marks the screen as not wallet-only.
     */
    fun refreshData() {
        loadCards()
        setWalletOnly(false)
    }

    /**
     * setWalletOnly runs right after the sources are attached and does not wait for any of their
     * responses.
     */
    fun loadAll() {
        loadWallets()
        loadOffers()
        loadCards()
        setWalletOnly(true)
    }

    /**
     * Replaces both in-memory auto-reload flags with the values currently persisted in
     * settingsProvider.
     */
    fun refreshAutoReload() {
        updateState(currentState.copy(
            isAutoReloadAcknowledged = settingsProvider.getAutoReloadAcknowledgement(),
            isAutoReloadEnabled = settingsProvider.getAutoReloadEnabled()
        ))
    }

    /**
     * The returned settings are not merged into ViewState here. The appSettings field changes only
     * through setAppSettings.
     */
    fun getAppSettingsLiveData(): LiveData<Resource<AppSettings>> {
        return appSettings.observeSettings(true)
    }
}
