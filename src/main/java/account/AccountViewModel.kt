/*
 * Exposes account settings as LiveData and tracks whether a gated session is active. On creation
 * it collects the session event flow in the view-model scope, so collection ends when the view
 * model is cleared, and each event yields true only for ACTIVE_GATED_SESSION.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppSettings
import app.config.SettingsRepository
import app.support.GateSessionChannel
import io.parking.core.data.Resource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AccountViewModel(
    settingsRepo: SettingsRepository,
    eventBus: GateSessionChannel) : ViewModel() {
    var accountEnabled: Boolean? = null
    var accountVerified: Boolean? = null
    var accountLocked: Boolean? = null
    private val settingsRepository = settingsRepo
    val gatedSessionActive = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            eventBus.sessionFlowController.onEach {
                val isGateSessionActive = it == GateSessionChannel.SessionEvent.ACTIVE_GATED_SESSION
                // postValue hands the value to observers on the main thread whatever thread the
                // flow emits on.
                gatedSessionActive.postValue(isGateSessionActive)
            }.collect()
        }
    }

    fun getAccountData(): LiveData<Resource<AppSettings>> {
        return settingsRepository.observeSettings(true)
    }
}
