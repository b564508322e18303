/*
 * Holds the state of a verification-code entry screen and sends its requests through AuthClient.
 * The caller first passes the method, number and country code to setMethodAndSource, then sends
 * each input change to enterCode, and finally calls confirm, resendCode or requestVoiceCode. Each
 * of these returns LiveData built with Transformations.map. The mapping functions also post
 * loading and error, so those LiveData only change while the returned LiveData is observed. Local
 * validation reads the stored entered code, so confirm depends on enterCode having been called
 * first.
 */
package app.auth.entercode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import io.parking.core.data.AbsentLiveData
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.CredentialException
import io.parking.core.data.auth.UnknownErrorException
import io.parking.core.data.auth.WrongCredentialException

class VerificationViewModel(
    private val codeLength: Int,
    private val minimumLength: Int,
    private val authClient: AuthClient
) : ViewModel() {
    var countryCode: String? = null
        private set
    /**
     * Starts as false; postValue delivers the value asynchronously on the main thread.
     */
    val loading = MutableLiveData<Boolean>().apply { postValue(false) }
    var formattedNumber: String = ""
        private set
    var method: AuthService.Method = AuthService.Method.PHONE
        private set
    val error = MutableLiveData<CredentialException>()
    private val enteredCode = MutableLiveData<String>()
    val codeValid = MutableLiveData<Boolean>()

    private fun clearError() {
        postError(null)
    }

    private fun postError(e: CredentialException?) {
        error.postValue(e)
    }

    /**
     * LOADING maps to null so observers can tell an in-flight request from a finished one. SUCCESS
     * maps userExists == true to EXISTING, and false or missing data to NEW, passing any token
     * through. ERROR posts an exception and returns a token-less ERROR result. For example, code
     * 401 gives WrongCredentialException, while 500 or a missing code gives UnknownErrorException.
     */
    private fun mapConfirmResult(result: Resource<AuthService.ConfirmationResponse>): ConfirmationResult? {
        return when (result.status) {
            Status.SUCCESS -> {
                loading.postValue(false)
                result.data.let {
                    ConfirmationResult(
                        if (it?.userExists == true) ConfirmationResult.ConfirmationType.EXISTING else ConfirmationResult.ConfirmationType.NEW,
                        it?.token
                    )
                }
            }
            Status.LOADING -> {
                loading.postValue(true)
                null
            }
            Status.ERROR -> {
                loading.postValue(false)
                result.error?.code.let { code ->
                    if (code != null && code in 400..404) {
                        postError(WrongCredentialException(result.message))
                    } else {
                        postError(UnknownErrorException(result.message))
                    }
                }
                ConfirmationResult(ConfirmationResult.ConfirmationType.ERROR)
            }
        }
    }

    /**
     * Uses the current formattedNumber, so setMethodAndSource must run first; otherwise the empty
     * default is sent.
     */
    private fun requestCodeStatus(method: AuthService.Method): LiveData<Status> {
        val codeRequest = authClient.requestCode(method, formattedNumber)

        return Transformations.map(codeRequest, ::mapRequestStatus)
    }

    /**
     * Sets loading to true only for LOADING and false for every other status, then passes the
     * status through unchanged.
     */
    private fun mapRequestStatus(resource: Resource<*>): Status {
        when (resource.status) {
            Status.LOADING -> loading.postValue(true)
            else -> loading.postValue(false)
        }

        return resource.status
    }

    // Phone numbers with a known country code get a leading "+".
    private fun formatPhoneNumber(number: String) {
        // Only the "+" depends on countryCode; the country code value itself is never inserted.
        // For example, PHONE with a non-null countryCode turns "123" into "+123", while any other
        // method keeps "123".
        formattedNumber = if (method == AuthService.Method.PHONE && countryCode != null) {
            "+$number"
        } else {
            number
        }
    }

    /**
     * Short input is checked against minimumLength, and longer input against codeLength. For
     * example, with minimumLength 4 and codeLength 6, a 3-character entry is validated at length 4
     * and a 5-character entry at length 6. A CredentialException becomes false, and it is posted
     * only when showError is set; other exceptions propagate.
     */
    private fun validateCode(showError: Boolean): Boolean {
        return try {
            val length = enteredCode.value?.length ?: 0
            // Input longer than the minimum is checked against the full code length.
            val lengthToCheck = if (length > minimumLength) codeLength else minimumLength
            AuthClient.LocalCredentialValidator.validate(enteredCode.value ?: "", length = lengthToCheck)
            true
        } catch (e: CredentialException) {
            if (showError) {
                postError(e)
            }
            false
        }
    }

    fun requestVoiceCode() = requestCodeStatus(AuthService.Method.VOICE)

    fun confirm(): LiveData<ConfirmationResult?> {
        // Failed validation returns an absent LiveData without contacting the server; the error
        // was already posted by validateCode.
        if (!validateCode(true)) {
            return AbsentLiveData.create()
        }

        // Assumes enterCode has stored a value; if none was ever set, this throws
        // NullPointerException.
        val codeToValidate = enteredCode.value!!

        val confirmation = authClient.confirm(method, formattedNumber, codeToValidate)

        return Transformations.map<Resource<AuthService.ConfirmationResponse>, VerificationViewModel.ConfirmationResult?>(
            confirmation,
            ::mapConfirmResult
        )
    }

    fun resendCode(): LiveData<Status> {
        // Unlike requestVoiceCode, which always uses VOICE and leaves the error as is, this clears
        // the error and reuses the stored method.
        clearError()
        return requestCodeStatus(method)
    }

    fun setMethodAndSource(authMethod: AuthService.Method, source: String, countryCode: String?) {
        this.method = authMethod
        this.countryCode = countryCode
        formatPhoneNumber(source)
    }

    /**
     * setValue is synchronous, so this must be called on the main thread. codeValid is recomputed
     * only when the length equals codeLength exactly. For example, with codeLength 6, a
     * 5-character input leaves the previous codeValid untouched.
     */
    fun enterCode(inputValue: String) {
        clearError()
        enteredCode.value = inputValue
        if (inputValue.length == codeLength) {
            codeValid.value = validateCode(false)
        }
    }

    /**
     * token is always null for ERROR and may be null for NEW or EXISTING if the response lacked
     * one.
     */
    data class ConfirmationResult(val type: ConfirmationType, val token: String? = null) {
        enum class ConfirmationType {
            NEW,
            EXISTING,
            ERROR
        }
    }
}
