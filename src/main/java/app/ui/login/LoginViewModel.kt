/*
 * Requests a login token for a phone number through the auth client and turns each resource status
 * it reports into a Boolean, while posting loading and error state to LiveData that the screen
 * observes. Phone and country values are read and written through the user settings provider. A
 * phone number still held in the legacy encrypted preferences is moved over the first time
 * userPhone is read. The Boolean returned from requestLoginToken is true only once a request
 * succeeds.
 */
package app.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.AuthService
import io.parking.core.data.usersettings.UserSettingsProvider
import app.config.LoginType
import app.config.ResourceConfig
import preferences.EncryptedPreferences
import reporting.DefaultReporter

class LoginViewModel(
        private val authClient: AuthClient,
        private val legacyUserSettings: EncryptedPreferences,
        private val userSettings: UserSettingsProvider,
        private val operatorLoginPreferenceUtil: ResourceConfig,
        private val crashlyticsCrashReporter: DefaultReporter
) : ViewModel() {

    enum class LoginError {
        INPUT, SERVER
    }

    /**
     * Starts as false so observers see no loading before a request; postValue lets this run off
     * the main thread.
     */
    private val loading = MutableLiveData<Boolean>().apply { postValue(false) }
    private val errorType = MutableLiveData<LoginError>()
    private val text = MutableLiveData<String>()

    val operatorCountryIso: String
        get() = operatorLoginPreferenceUtil.countryIso

    var userIso: String
        get() = userSettings.userIso
        set(iso) {
            userSettings.setUserIso(iso)
        }

    // Moves a phone number stored by the legacy settings into the current settings.
    var userPhone: String
        get() {
            val oldPhone = savedPhoneNumber
            if (oldPhone.isNotEmpty()) {
                userSettings.setUserPhone(oldPhone)
                // The legacy entry is overwritten with the same empty default that
                // savedPhoneNumber reads, so the copy happens only once.
                legacyUserSettings.putString("PHONE_NUMBER", "")
            }
            return userSettings.userPhone
        }
        set(phone) {
            userSettings.setUserPhone(phone)
        }

    private val savedPhoneNumber: String
        get() = legacyUserSettings.getString("PHONE_NUMBER", "")

    fun getErrorType(): MutableLiveData<LoginError> = errorType

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun requestLoginToken(phone: String): LiveData<Boolean?> {
        clearError()
        // Logs the number masked except its last two characters, before the plus sign is added.
        logNonFatal(phone.takeLast(2).padStart(phone.length, '*'))

        // The number is sent with a leading plus, so 15551234 becomes +15551234.
        // Transformations.map only calls handleLoginResult for emissions while the returned
        // LiveData is observed.
        return Transformations.map(authClient.requestInitialToken(AuthService.Method.PHONE, "+$phone")) {
            handleLoginResult(it)
        }
    }

    fun isBothOperators(): Boolean = operatorLoginPreferenceUtil.loginType == LoginType.BOTH

    private fun handleLoginResult(resource: Resource<*>?): Boolean? {
        return when (resource?.status) {
            Status.LOADING -> {
                loading.postValue(true)
                false
            }
            Status.SUCCESS -> {
                loading.postValue(false)
                true
            }
            // Codes 400 and 404 count as bad input, and any other code counts as a server error.
            // If the error is null, let yields null, so the result is null rather than false and
            // errorType stays cleared.
            Status.ERROR -> {
                loading.postValue(false)
                resource?.error?.let { error ->
                    when (error.code) {
                        400, 404 -> errorType.postValue(LoginError.INPUT)
                        else -> errorType.postValue(LoginError.SERVER)
                    }
                    false
                }
            }
            else -> {
                loading.postValue(false)
                false
            }
        }
    }

    fun clearError() {
        // Posting null clears the shown error before a new request starts.
        errorType.postValue(null)
    }

    private fun logNonFatal(msg: String) = crashlyticsCrashReporter.log(msg)
}
