/*
 * Decides whether to prompt the user to set SMS preferences, publishing YesDisplaySms or
 * DoNotDisplaySms through one LiveData. The user load result and the SMS-enabled flag are both
 * sources of the mediator. A successful load with data caches the user, and each later change to
 * either source re-runs the same check. Nothing is posted until both a user and a flag are known,
 * while a failed load or one with no data hides the prompt at once.
 */
package app.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.UserSettings
import io.parking.core.data.user.isNeverSet

class SmsPromptViewModel(userRepository: UserRepository) {

  private val _state = MediatorLiveData<SmsPreferencesAction>()

  /**
   * Loaded once at construction; as a mediator source it delivers only while state has an active
   * observer.
   */
  private val userResource = userRepository.load()
  private val smsEnabled = MutableLiveData<Boolean>()
  /**
   * Holds the user from the last successful load, so a later flag change can re-check it.
   */
  private val user = MutableLiveData<User>()

  val state: LiveData<SmsPreferencesAction>
    get() = _state

  init {
    observeSources()
  }

  private fun observeSources() {
    _state.addSource(userResource) { resource: Resource<User> ->
      showPrompt(resource)
    }
    _state.addSource(smsEnabled) { showPromptIfNeeded() }
  }

  fun setSmsEnabled(enabled: Boolean) {
    smsEnabled.value = enabled
  }

  private fun showPromptIfNeeded() {
    val user = user.value
    val flag = smsEnabled.value
    // The flag may be set before the user loads, or the reverse; the first arrival then posts
    // nothing and the second runs the check.
    if (user == null || flag == null) {
      return
    }

    // Prompt only when SMS is enabled and either SMS preference has never been set
    if (needsSmsPrompt(user.userSettings, flag)) {
      _state.value = YesDisplaySms()
    } else {
      _state.value = DoNotDisplaySms()
    }
  }

  private fun showDoNotDisplay() {
    _state.value = DoNotDisplaySms()
  }

  private fun handleSuccess(resource: Resource<User>) {
    val loadedUser = resource.data
    if (loadedUser != null) {
      user.value = loadedUser
      showPromptIfNeeded()
    } else showDoNotDisplay()
  }

  private fun needsSmsPrompt(
    userSettings: UserSettings,
    smsEnabled: Boolean
  ): Boolean {
    // Example: enabled true, receipts set and reminders never set gives true; enabled false gives
    // false whatever the prefs.
    return smsEnabled && (userSettings.smsReceiptPrefs.isNeverSet() || userSettings.smsReminderPrefs.isNeverSet())
  }

  private fun showPrompt(resource: Resource<User>) {
    // Any other status posts nothing, so the last posted action stands.
    when (resource.status) {
      Status.SUCCESS -> handleSuccess(resource)
      Status.ERROR -> showDoNotDisplay()
      else -> {}
    }
  }

}
