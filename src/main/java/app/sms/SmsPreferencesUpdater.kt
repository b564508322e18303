/*
 * Turns an SmsNewSettings into a UserService.UserUpdates request and reports its progress as
 * SmsUpdateEvent values on state. saveSettings chooses a path by user type. The phone path may
 * post a missing-phone event instead of sending anything. Otherwise publishUpdates sets
 * userUpdatesLiveData, switchMap turns that into userRepository.update, and the source added in
 * init maps each Resource status to an event. LiveData sources are only observed while the
 * mediator is active, so nothing reaches the repository unless someone observes state.
 */
package app.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.user.SmsPreferences
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.UserService
import io.parking.core.data.user.UserSettings
import io.parking.core.data.user.UserType

class SmsPreferencesUpdater(
    userRepository: UserRepository
) {
    private val userUpdatesLiveData = MutableLiveData<UserService.UserUpdates>()
    /**
     * Each new value replaces the previous repository LiveData, so the results of an earlier save
     * stop arriving once a newer one is published.
     */
    private val updateResults: LiveData<Resource<UserService.UserUpdates>> =
        Transformations.switchMap(userUpdatesLiveData) { userRepository.update(it) }

    private val uiState = MediatorLiveData<SmsUpdateEvent>()

    val state: LiveData<SmsUpdateEvent> get() = uiState

    init {
        observeUpdates()
    }

    private fun observeUpdates() {
        uiState.addSource(updateResults) { resource ->
            when (resource.status) {
                Status.LOADING -> postLoadingState()
                Status.SUCCESS -> postSuccessState()
                // Every error posts an UpdateError, whatever its code.
                Status.ERROR -> {
                    // Every error posts an error event, whatever its code.
                    when (resource.error?.code) {
                        400, 500 -> postErrorState()
                        else -> postErrorState()
                    }
                }
            }
        }
    }

    private fun buildPhoneUpdates(settings: SmsNewSettings): UserService.UserUpdates {
        val smsSettings = UserSettings(
            SmsPreferences.parse(settings.smsReceiptsEnabled),
            SmsPreferences.parse(settings.smsRemindersEnabled)
        )

        // The phone is the national number only when the number with code is non-empty. An empty
        // field sends phone "", which clears the number.
        val number = if (settings.mobileNumberWithCode.isNotEmpty()) settings.nationalNumber else ""
        return UserService.UserUpdates(
            phone = number,
            userSettings = smsSettings,
        )
    }

    /**
     * Sends only the two switch preferences and leaves the phone unchanged.
     */
    private fun buildSettingsUpdates(settings: SmsNewSettings): UserService.UserUpdates {
        val userSettings = UserSettings(
            SmsPreferences.parse(settings.smsReceiptsEnabled),
            SmsPreferences.parse(settings.smsRemindersEnabled),
        )
        return UserService.UserUpdates(
            userSettings = userSettings
        )
    }

    private fun postErrorState() {
        uiState.value = UpdateError()
    }

    private fun postLoadingState() {
        uiState.value = UpdateLoading()
    }

    private fun postMissingPhoneState() {
        uiState.value = UpdateErrorPhoneNoRequired()
    }

    private fun postSuccessState() {
        uiState.value = UpdateSuccess()
    }

    private fun submitWithPhone(settings: SmsNewSettings) {
        // For example, an empty number with receipts on posts UpdateErrorPhoneNoRequired and sends
        // nothing. An empty number with both switches off is sent with phone "".
        if (settings.mobileNumberWithCode.isEmpty() && (settings.smsReceiptsEnabled || settings.smsRemindersEnabled)) {
            postMissingPhoneState()
        } else {
            publishUpdates(buildPhoneUpdates(settings))
        }
    }

    private fun submitWithoutPhone(settings: SmsNewSettings) {
        val updates = buildSettingsUpdates(settings)
        publishUpdates(updates)
    }

    private fun publishUpdates(updates: UserService.UserUpdates) {
        userUpdatesLiveData.value = updates
    }

    fun saveSettings(
        type: UserType?,
        newSettings: SmsNewSettings
    ) {
        // Only EMAIL users can change the phone. Every other type, including null, sends just the
        // switches.
        if (type == UserType.EMAIL) {
            submitWithPhone(newSettings)
        } else {
            submitWithoutPhone(newSettings)
        }
    }
}
