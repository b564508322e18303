/*
 * Backs the SMS settings screen by merging the preferences loader's results and the updater's
 * events into one stream of SmsPreferencesEvent values. A loaded SmsSettings is kept as the
 * current model and shown either as a RestoredState or as a fresh SmsUiState. A save goes to the
 * updater only once a model has loaded. setRestoredState must be called before the load result
 * arrives for the restored values to be used.
 */
package app.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.config.ResourceConfig

class SmsSettingsViewModel(
  private val smsPreferencesLoader: SmsPreferencesLoader,
  private val smsPreferencesUpdater: SmsPreferencesUpdater,
  private val preferences: ResourceConfig
) : ViewModel() {

  private val _state = MediatorLiveData<SmsPreferencesEvent>()

  /**
   * Null until the loader delivers SmsSettings; saveSettings does nothing while it is null.
   */
  private var currentModel: SmsSettings? = null
  private var userId: Long = 0
  private var restoredState: SmsRestoredState? = null

  val state: LiveData<SmsPreferencesEvent>
    get() = _state

  init {
    observeAll()
  }

  private fun postUiState(state: SmsUiState) {
    _state.value = state
  }

  private fun postShowProgress() {
    _state.value = ShowProgress()
  }

  private fun postRestoredState(state: RestoredState) {
    _state.value = state
  }

  private fun updateFromModel(model: SmsSettings) {
    val state = restoredState
    // A restored state keeps only the model's user type; its country iso and phone replace the
    // model's own, and its SMS flags are not posted.
    if (state != null) {
      postRestoredState(RestoredState(model.userType, state.countryIso, state.phone))
    } else {
      postUiState(
        SmsUiState(
          model.userSmsReceiptsEnabled, model.userSmsReminderEnabled, model.userType,
          model.userIso, model.phoneNationalNo
        )
      )
    }
  }

  private fun postHideProgress() {
    _state.value = HideProgressState()
  }

  private fun postClose() {
    _state.value = CloseSmsState()
  }

  private fun postNetworkError() {
    _state.value = NetworkErrorState()
  }

  private fun postPhoneRequired() {
    _state.value = PhoneNumRequiredState(Unit)
  }

  private fun observeAll() {
    observeLoader()
    observeUpdater()
  }

  private fun observeLoader() {
    // Any other result type falls through without posting anything.
    _state.addSource(smsPreferencesLoader.getResult()) { v ->
      when (v) {
        is SmsLoaderNetworkError ->
          postNetworkError()
        is SmsSettings -> {
          currentModel = v
          updateFromModel(v)
        }
      }
    }
  }

  private fun observeUpdater() {
    _state.addSource(smsPreferencesUpdater.state) { v ->
      when (v) {
        is UpdateLoading ->
          postShowProgress()
        is UpdateSuccess -> {
          // setValue dispatches each value at once, so an active observer sees HideProgressState and
          // then CloseSmsState. An inactive one gets only CloseSmsState.
          postHideProgress(); postClose()
        }
        is UpdateError -> {
          // Same order as on success: progress is hidden before the error shows.
          postHideProgress(); postNetworkError()
        }
        is UpdateErrorPhoneNoRequired ->
          postPhoneRequired()
      }
    }
  }

  fun setUserId(id: Long) {
    this.userId = id
    this.smsPreferencesLoader.setSessionId(id)
  }

  fun setRestoredState(state: SmsRestoredState?) {
    this.restoredState = state
  }

  fun saveSettings(newSettings: SmsNewSettings) {
    // Sends the loaded model's user type with the new values; a call made before the first load is
    // dropped.
    currentModel?.run { smsPreferencesUpdater.saveSettings(userType, newSettings) }
  }

  fun getPhoneNumber(): String {
    return preferences.countryIso
  }
}
