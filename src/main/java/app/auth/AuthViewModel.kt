/*
 * Backs a credential-entry screen. submitInput stores the typed value and checks it with
 * LocalCredentialValidator against expectedValue for credentialKind. authenticate, createUser and
 * resetPin send that stored value to AuthClient. While a request runs, loading is true; on success
 * finished becomes true, and on failure the exception goes to error. step starts at
 * ConfirmRegister and is only ever read or changed from outside.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.CredentialException
import io.reactivex.disposables.Disposable

class AuthViewModel(private val credentialKind: Int, private val authClient: AuthClient) :
    ViewModel() {

    val loading = MutableLiveData<Boolean>(false)
    /**
     * Holds null when there is no error to show; submitInput clears it before every validation.
     */
    val error = MutableLiveData<Exception?>()
    val inputValid = MutableLiveData<Boolean>()
    val inputValue = MutableLiveData<String?>()
    val step = MutableLiveData<AuthStep>(AuthStep.ConfirmRegister)
    /**
     * Passed as the second argument to the validator; stays null until setExpectedValue is called.
     */
    private var expectedValue: String? = null
    val finished = MutableLiveData<Boolean>()

    private var authenticateDisposable: Disposable? = null
    private var resetPinDisposable: Disposable? = null
    private var createUserDisposable: Disposable? = null

    fun setExpectedValue(expectedValue: String?) {
        this.expectedValue = expectedValue
    }

    /**
     * Precondition: submitInput must have run first, because the entered credential is read from
     * inputValue with !!, so a null value throws NullPointerException before any request starts.
     */
    fun authenticate(method: AuthService.Method, value: String, organization: String?) {
        loading.postValue(true)
        authenticateDisposable = authClient.authenticate(
            method,
            value,
            inputValue.value!!,
            organization
        ).doOnDispose {
            disposeAuthenticate()
        }.subscribe({ onAuthenticateFinally() }) {
            loading.postValue(false)
            // Uses a safe cast, so a Throwable that is not an Exception posts null, which
            // observers cannot tell apart from a cleared error.
            postError(it as? Exception)
        }
    }

    fun createUser(method: AuthService.Method, value: String, organization: String?) {
        loading.postValue(true)
        createUserDisposable = authClient.createUser(
            method,
            value,
            inputValue.value!!,
            organization
        ).doOnDispose {
            disposeCreateUser()
        }.subscribe({ onCreateUserFinally() }) {
            loading.postValue(false)
            postError(it as Exception)
        }
    }

    fun resetPin(method: AuthService.Method, value: String, organization: String?) {
        loading.postValue(true)
        resetPinDisposable = authClient.resetPin(
            method,
            value,
            inputValue.value!!,
            organization
        ).doOnDispose {
            disposeResetPin()
        }.subscribe({ onResetPinFinally() }) {
            loading.postValue(false)
            postError(it as Exception)
        }
    }

    fun submitInput(value: String) {
        clearError()
        // inputValue must be assigned before validateInput, because the validator reads inputValue
        // rather than the parameter.
        inputValue.value = value
        inputValid.value = validateInput()
    }

    /**
     * Returns true when the validator does not throw. A null input is checked as an empty string.
     * Failures reach error only when eventReport is true, so the default call from submitInput
     * reports validity without showing a message.
     */
    fun validateInput(eventReport: Boolean = false) = try {
        AuthClient.LocalCredentialValidator.validate(
            inputValue.value ?: "",
            expectedValue,
            credentialKind
        )
        true
    } catch (e: CredentialException) {
        if (eventReport) postError(e)
        false
    }

    /**
     * Uses postValue, so it can be called from the subscriber callbacks on any thread.
     */
    private fun postError(error: Exception?) {
        this.error.postValue(error)
    }

    private fun clearError() {
        postError(null)
    }

    private fun disposeAuthenticate() {
        authenticateDisposable?.dispose()
    }

    private fun onAuthenticateFinally() {
        loading.postValue(false)
        finished.value = true
    }

    private fun disposeResetPin() {
        resetPinDisposable?.dispose()
    }

    private fun onResetPinFinally() {
        loading.postValue(false)
        finished.value = true
    }

    private fun disposeCreateUser() {
        createUserDisposable?.dispose()
    }

    private fun onCreateUserFinally() {
        loading.postValue(false)
        finished.value = true
    }

    enum class AuthStep {
        Enter, Reset, Create, ConfirmRegister, ConfirmReset
    }
}
