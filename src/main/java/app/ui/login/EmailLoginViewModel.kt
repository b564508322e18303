/*
 * Turns an email login-code request into state the screen can observe. The auth client's Resource
 * stream is mapped to a Boolean per emission, and loading and error states go out through two
 * MutableLiveData fields as side effects of that mapping. The stored email comes from and goes to
 * the user settings provider. The resource config decides whether the phone option is offered.
 */
package app.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.config.LoginType
import app.config.ResourceConfig
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.AuthService
import io.parking.core.data.usersettings.UserSettingsProvider
import java.net.HttpURLConnection
import reporting.DefaultReporter

/**
 * View model for reading / sending email address used to request a login code.
 */
class EmailLoginViewModel(private val authClient: AuthClient,
                          private val userSettings: UserSettingsProvider,
                          private val operatorLoginPreferenceUtil: ResourceConfig,
                          private val crashlyticsCrashReporter: DefaultReporter) : ViewModel() {

    /**
     * Set only through postValue, so observers receive changes on the main thread after a delay.
     */
    private var loading: MutableLiveData<Boolean> = MutableLiveData()
    private var errorType: MutableLiveData<LoginViewModel.LoginError> = MutableLiveData()

    val savedEmail: String
        get() = userSettings.userEmail

    val errorLive: MutableLiveData<LoginViewModel.LoginError>
        get() = errorType

    val loadingLive: MutableLiveData<Boolean>
        get() = loading

    /**
     * True only for LoginType.BOTH; any single login type hides the phone option.
     */
    fun hasBothLoginOptions(): Boolean {
        return operatorLoginPreferenceUtil.loginType === LoginType.BOTH
    }

    fun clearError() {
        errorType.postValue(null)
    }

    /**
     * The returned LiveData emits false while loading, true on success, and false or null on
     * error.
     */
    fun requestEmailLogin(email: String) : LiveData<Boolean?> {
        clearError()

        logEmail(email)

        return authClient.requestInitialToken(AuthService.Method.EMAIL, email).map { toLoginState(it) }
    }

    /**
     * Logs a fixed message only; the address is not passed to the reporter.
     */
    private fun logEmail(email: String) {
        crashlyticsCrashReporter.log("Email login requested")
    }

    fun saveEmail(email: String) {
        userSettings.userEmail = email
    }

    /**
     * An ERROR with code 404 or 400 posts INPUT and returns false; 500 posts SERVER and returns
     * false. An ERROR with no code skips the let, so nothing is posted and null is returned. A
     * null resource or status uses the else branch.
     */
    private fun toLoginState(resource: Resource<*>?) : Boolean? {
        return when(resource?.status) {
            Status.LOADING -> {
                loading.postValue(true)

                false
            }
            Status.SUCCESS -> {
                loading.postValue(false)

                true
            }
            Status.ERROR -> {
                loading.postValue(false)

                resource?.error?.code?.let {
                    errorType.postValue(when(it) {
                        HttpURLConnection.HTTP_BAD_REQUEST,
                        HttpURLConnection.HTTP_NOT_FOUND -> LoginViewModel.LoginError.INPUT

                        else -> {
                            LoginViewModel.LoginError.SERVER
                        }
                    })

                    false
                }
            }
            else -> {
                loading.postValue(false)

                false
            }
        }
    }
}
