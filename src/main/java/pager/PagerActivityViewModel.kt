/*
 * Supplies the pager activity with authorization state, the find-parking flag and settings, and
 * registers the user for push notifications. Registration runs in two steps:
 * getPushNotificationData loads the user and the Firebase token on the IO dispatcher and calls
 * back only when the token differs from the saved one. registerForPushNotifications then sends the
 * request and saves the token on success. All work runs in viewModelScope, so it is cancelled when
 * the view model is cleared.
 */
package pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppSettings
import app.config.SettingsRepository
import app.support.DispatcherProvider
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.AuthorizationEventProvider
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.UserService
import io.parking.core.data.usersettings.UserSettingsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class PagerActivityViewModel(
    private val authEventProvider: AuthorizationEventProvider,
    settingsRepo: SettingsRepository,
    private val userRepository: UserRepository,
    private val settingsProvider: UserSettingsProvider,
    private val coroutineContextProvider: DispatcherProvider
): ViewModel() {
    private val settingsRepository = settingsRepo

    /**
     * Each authorization event maps to true unless it is UNAUTHORIZED, and the Flowable is
     * subscribed through LiveData only while the result is observed.
     */
    fun getAuthorizedLiveData(): LiveData<Boolean> {
        return Transformations.map(
            authEventProvider.toFlowable().toLiveData()
        ) { apiEvent ->
            isNotUnauthorized(apiEvent)
        }
    }

    /**
     * A null event counts as authorized, since only UNAUTHORIZED gives false.
     */
    private fun isNotUnauthorized(event: AuthorizationEventProvider.Event?) = event != AuthorizationEventProvider.Event.UNAUTHORIZED

    /**
     * The callback runs on the main thread (it moves the pager). It is launched as a separate job,
     * so cancelling the returned Job after loading may not stop it.
     */
    fun getFindParkingEnabled(returnBody: (enabled: Boolean)->Unit): Job {
        // Settings are loaded off the main thread on the provider's IO dispatcher.
        return viewModelScope.launch(coroutineContextProvider.getIo()) {
            val settings = settingsRepository.loadSettings()
            val findParkingEnabled = settings.isFindParkingEnabled()
            viewModelScope.launch(Dispatchers.Main) {
                returnBody(findParkingEnabled)
            }
        }
    }

    fun getSettingsResource(): LiveData<Resource<AppSettings>> {
        return settingsRepository.observeSettings(true)
    }

    // registers current user for push notifications
    fun registerForPushNotifications(deviceId: String, applicationId: String) {

            // No request is sent when the callback is skipped because the tokens match, or when no
            // user id was loaded.
            getPushNotificationData { uid, firebaseToken ->
                if (uid != null) {
                    viewModelScope.launch(coroutineContextProvider.getDefault()) {
                        val requestBody = UserService.RegisterPushNotificationBody(
                            uid.toString(),
                            applicationId,
                            deviceId,
                            firebaseToken
                        )
                        val tokenRequest = userRepository.registerForPushNotifications(requestBody)
                        if (tokenRequest.status == Status.SUCCESS) {
                            // Saving the token only after a successful request keeps the saved and
                            // new tokens different after a failure, so the next call tries again.
                            settingsProvider.firebaseMessagingToken = firebaseToken
                        }
                    }
                }
            }
        }

    private fun getPushNotificationData(r: (Long?, String) -> Unit): Job {
        return viewModelScope.launch(coroutineContextProvider.getIo()) {
            // fetch uid
            val currentUserResource = userRepository.loadAsync()
            // fetch firebase registration token
            val savedToken = settingsProvider.firebaseMessagingToken
            // await suspends this coroutine until Firebase returns the current registration token.
            val newToken = Firebase.messaging.getToken().await()
            viewModelScope.launch(coroutineContextProvider.getDefault()) {
                // For example, with saved token A and new token B the callback fires; once B is
                // saved, later calls with B do nothing.
                if (savedToken != newToken) {
                    // The id is null when the user resource carries no data, and the caller then
                    // skips registration.
                    val uid = currentUserResource.data?.id
                    r(uid, newToken)
                }
            }
        }
    }

}
