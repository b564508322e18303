/*
 * Does the same for phone login that the email view model does for email login. The request result
 * is mapped to a Boolean per Resource emission, and loading and error are posted to their own
 * LiveData. Every error with a code becomes SERVER. Loading starts as false.
 */
package app.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.AuthService
import reporting.DefaultReporter

class PhoneLoginViewModel(private val authClient: AuthClient, private val crashlyticsCrashReporter: DefaultReporter) : ViewModel() {

    enum class ErrorKind {
        SERVER
    }

    private var loading = MutableLiveData<Boolean>()
    /**
     * Null means no error; clearError posts null.
     */
    private var error = MutableLiveData<ErrorKind?>()

    init {
        loading.postValue(false)
    }

    fun getError(): MutableLiveData<ErrorKind?> = error
    fun getLoading() = loading

    fun clearError() {
        error.postValue(null)
    }

    /**
     * The number is expected without a leading plus; "15551234567" is sent as "+15551234567".
     */
    fun requestPhoneLogin(phone: String) : LiveData<Boolean?> {
        clearError()

        logPhone(phone)

        return authClient.requestInitialToken(AuthService.Method.PHONE, "+$phone").map { toLoadingState(it) }
    }

    /**
     * An ERROR without a code posts nothing and yields null. Any code, 400 included, posts SERVER
     * and yields false.
     */
    private fun toLoadingState(resource: Resource<*>?) : Boolean? {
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
                    error.postValue(ErrorKind.SERVER)

                    false
                }
            }

            else -> {
                loading.postValue(false)
                false
            }
        }
    }

    /**
     * Records only the digit count: "15551234567" logs "(11 digits)".
     */
    private fun logPhone(phone: String) {
        crashlyticsCrashReporter.log("Phone login requested (" + phone.length + " digits)")
    }
}
