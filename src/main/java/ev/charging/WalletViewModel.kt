/*
 * Holds the wallet screen's ViewState and publishes each change through a MediatorLiveData.
 * Repository LiveData for cards, wallets and offers is attached on load and run through
 * WalletReducer, while the flag setters copy the current state directly. Every path goes through
 * setState, so currentState and the published value stay equal. EV auto-reload flags are kept in
 * step between the user settings provider and the state.
 */
package ev.charging

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.config.AppSettings
import app.config.ResourceConfig
import app.config.SettingsRepository
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardRepository
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletRepository

class WalletViewModel(
    private val cardRepository: CardRepository,
    private val walletRepository: WalletRepository,
    private val operatorLoginPreferenceUtil: ResourceConfig,
    private val settingsProvider: UserSettingsProvider,
    private val appSettings: SettingsRepository
) : ViewModel() {

    private val state = MediatorLiveData<ViewState>()

    private val reducer = WalletReducer()

    /**
     * Starts as the default ViewState, while the LiveData holds no value until the first setState.
     * Every copy builds on this field, not on state.value.
     */
    private var currentState: ViewState = ViewState()

    private fun setWalletOnly(walletOnly: Boolean) {
        setState(currentState.copy(walletOnly = walletOnly))
    }

    /**
     * Both this getter and stateObservable return the same mediator, so observers of either see
     * identical emissions.
     */
    fun getStateLiveData(): MediatorLiveData<ViewState> {
        return state
    }

    val stateObservable: MediatorLiveData<ViewState> get() {
        return state
    }

    private fun setState(newState: ViewState) {
        currentState = newState
        // LiveData.setValue must run on the main thread, and observers receive every intermediate
        // state in order.
        state.value = newState
    }

    fun setEvChargingActive(active: Boolean) {
        setState(currentState.copy(isEvChargingActive = active))
    }

    fun setAppSettingsValue(appSettingsValue : AppSettings){
        setState(currentState.copy(appSettings = appSettingsValue))
    }

    private fun observeCards() {
        // Null emissions are skipped. Each non-null card resource is reduced into a fresh copy of
        // currentState and published, and observeOffers and observeWallets follow the same
        // pattern.
        state.addSource(
            cardRepository.getAll(true),
            {
                it?.let {
                    setState(reducer.reduce(currentState, WalletReducer.WalletAction.ActionAvailableCardsFetched(it)))
                }
            })
    }

    private fun observeOffers() {
        state.addSource(
            walletRepository.getOffers(),
            {
                it?.let {
                    setState(reducer.reduce(currentState, WalletReducer.WalletAction.ActionOffersFetched(it)))
                }
            })
    }


    private fun observeWallets() {
        state.addSource(
            walletRepository.getWallets(true),
            {
                it?.let {
                    setState(reducer.reduce(currentState, WalletReducer.WalletAction.ActionWalletsFetched(it)))
                }
            })
    }

    fun setFromAddEditCard(fromAddEditCard: Boolean) {
        setState(currentState.copy(isFromAddEditCard = fromAddEditCard))
    }

    /**
     * Overwrites both auto-reload flags with the values stored by the settings provider.
     */
    fun syncEvAutoReloadSettings() {
        setState(
            currentState.copy(
                isEvAutoReloadAcknowledged = settingsProvider.getEvAutoReloadAcknowledgement(),
                isEvAutoReloadEnabled = settingsProvider.getEvAutoReloadEnabled()
            )
        )
    }

    fun setEvAutoReloadEnabled(enabled: Boolean) {
        // The acknowledgement is persisted only while the state still shows it unacknowledged. The
        // state always ends acknowledged: from false/false, enabling yields acknowledged true and
        // enabled true.
        if (!currentState.isEvAutoReloadAcknowledged) {
            settingsProvider.setEvAutoReloadAcknowledgement(true)
        }

        settingsProvider.setEvAutoReloadEnabled(enabled)

        setState(
            currentState.copy(
                isEvAutoReloadEnabled = enabled,
                isEvAutoReloadAcknowledged = true
            )
        )
    }

    /**
     * Full mode attaches only the card source and clears walletOnly.
     */
    fun loadData() {
        observeCards()
        setWalletOnly(false)
    }

    /**
     * Wallet-only mode attaches wallet, offer and card sources, then sets walletOnly to true.
     */
    fun loadWalletOnlyData() {
        observeWallets()
        observeOffers()
        observeCards()
        setWalletOnly(true)
    }

    /**
     * The settings stream is not added to state, so its results reach the state only through
     * setAppSettingsValue.
     */
    fun getAppSettings(): LiveData<Resource<AppSettings>> = appSettings.observeSettings(true)


    fun getLocationPhrase(context: Context): String {
        val defaultLocationPhrase = operatorLoginPreferenceUtil.getLocationType(context)
        // A null or empty phrase yields the operator location type. For example, "" returns the
        // default and "Lot" returns "Lot", so the elvis below only satisfies nullability.
        return if (currentState.locationPhrase.isNullOrEmpty()) {
            defaultLocationPhrase
        } else {
            currentState.locationPhrase ?: defaultLocationPhrase
        }
    }

    /**
     * Each update is a copy, so every emission is a distinct object compared by all of its fields.
     */
    data class ViewState(
        val availableCards: Resource<List<Card>>? = null,
        val wallets: Resource<List<Wallet>>? = null,
        val offers: Resource<List<Offer>>? = null,
        val appSettings: AppSettings? = null,
        val locationPhrase: String? = null,
        val isFromAddEditCard: Boolean = false,
        val isEvChargingActive: Boolean = false,
        val walletOnly: Boolean = false,
        val isEvAutoReloadAcknowledged: Boolean = false,
        val isEvAutoReloadEnabled: Boolean = false,
    )
}
