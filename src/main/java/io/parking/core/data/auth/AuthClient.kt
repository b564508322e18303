/*
 * Handles account sign-in over the auth API: requesting and confirming verification codes,
 * creating an account, verifying a PIN, resetting a PIN and logging out. The Completable flows
 * call the auth service, turn failures into specific exceptions, then fetch tokens through
 * TokenClient, save the user with an analytics identify callback and push AUTHORIZATION_COMPLETE.
 * They run on the io scheduler and deliver results on the main thread. The LiveData flows wrap
 * single requests in NetworkUnboundResource. resetPin ends by running authenticate, and logout
 * clears tokens, settings and the database before pushing UNAUTHORIZED.
 */
package io.parking.core.data.auth

import app.util.UserAnalytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.toLiveData

import io.parking.core.data.AbsentLiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.SchedulerPool
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.api.AuthorizationEventProvider
import io.parking.core.data.api.BasicErrorParser
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.termsconditions.TermsAndConditionsRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.UserService
import io.parking.core.data.usersettings.UserSettingsProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import support.SupportSession

import retrofit2.HttpException

class AuthClient(
    private val appSchedulerPool: SchedulerPool,
    private val authService: AuthService,
    private val tokenClient: TokenClient,
    private val parkingDb: ParkingDb,
    private val appExecutors: AppExecutors,
    private val authEventProvider: AuthorizationEventProvider,
    private val userRepository: UserRepository,
    internal val userSettingsProvider: UserSettingsProvider,
    internal val termsAndConditionsRepository: TermsAndConditionsRepository
) {
    /**
     * Shared analytics object used by helpshiftLogin and helpshiftLogout.
     */
    private val userAnalytics: UserAnalytics = UserAnalytics

    /**
     * Only EMAIL sends an email field; PHONE and VOICE both send phoneNumber. On success, the
     * response's userId and password feed the token request.
     */
    fun authenticate(type: AuthService.Method, value: String, pin: String, tempPassword: String?): Completable =
        authService.verify(
            if (type == AuthService.Method.EMAIL) AuthService.VerifyPinBody(email = value, password = tempPassword, pin = pin)
            else AuthService.VerifyPinBody(phoneNumber = value, password = tempPassword, pin = pin)
        ).onErrorResumeNext {
            // This first branch tests the inputs rather than the error, so it wins over every
            // later case. For example, value "a@b", tempPassword null (null is not "") and pin ""
            // give "pinNotAvailable" whatever the server returned.
            when {
                (value.isNotEmpty() && tempPassword != "" && pin.isEmpty()) -> Single.error(Exception("pinNotAvailable"))
                // This must be an exact match on the message text; any other wording falls through
                // to the HTTP checks.
                it.message == "Invalid PIN" -> Single.error(Exception("Invalid PIN"))
                // An HttpException with no error body becomes UnknownErrorException, like any
                // non-HTTP error.
                it is HttpException -> when {
                    it.response()?.errorBody() != null -> when {
                        // Status 422 gets a fixed message. Any other status with a body is parsed
                        // by BasicErrorParser into a WrongCredentialException.
                        it.response()?.code() == 422 -> Single.error(Exception("Failed to retrieve account information for parker"))
                        else -> Single.error(WrongCredentialException(BasicErrorParser().getError(it.response()?.errorBody()?.string() ?: "")))
                    }
                    else -> Single.error(UnknownErrorException())
                }
                else -> Single.error(UnknownErrorException())
            }
        }
            .flatMapCompletable {
                // Tokens must be stored before the user is saved. The event is pushed only after
                // both steps complete, so a failure in either one suppresses
                // AUTHORIZATION_COMPLETE.
                tokenClient.requestTokens(it.userId, it.password)
                    .andThen(userRepository.save { user -> helpshiftLogin(user) })
                    .doOnComplete { authEventProvider.push(AuthorizationEventProvider.Event.AUTHORIZATION_COMPLETE) }
            }
            .subscribeOn(appSchedulerPool.io)
            .observeOn(appSchedulerPool.mainThread)

    /**
     * Validates user input locally: an optional match against an expected value and an exact length.
     */
    companion object LocalCredentialValidator {
        // The mismatch check runs before the length check. Input "123" with expected "1234" and
        // length 4 throws MismatchedInputException, while input "123" with expected null and
        // length 4 throws InvalidInputException(expected = 4).
        @Throws(InvalidInputException::class, MismatchedInputException::class)
        fun validate(input: String, expected: String? = null, length: Int) {
            if (expected != null && input != expected) throw MismatchedInputException()
            if (input.length != length) throw InvalidInputException(expected = length)
        }
    }

    /**
     * Confirms the given verification code for an email address or phone number.
     */
    fun confirm(type: AuthService.Method, value: String, code: String): LiveData<Resource<AuthService.ConfirmationResponse>> =
        object : NetworkUnboundResource<AuthService.ConfirmationResponse>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<AuthService.ConfirmationResponse>> {
                return authService.confirm(
                    if (type == AuthService.Method.EMAIL) AuthService.ConfirmationBody(email = value, verificationCode = code)
                    else AuthService.ConfirmationBody(phoneNumber = value, verificationCode = code)
                )
            }
        }.asLiveData()

    /**
     * This follows the same token, save and event sequence as authenticate, and also marks the new
     * user's terms as accepted.
     */
    fun createUser(type: AuthService.Method, value: String, pin: String, password: String?): Completable {
        return authService.createUser(
            if (type == AuthService.Method.EMAIL) UserService.CreateUserBody(email = value, token = password, pin = pin)
            else UserService.CreateUserBody(phone = value, token = password, pin = pin)
        ).onErrorResumeNext {
            if (it is HttpException) {
                when {
                    // Status 400 is tested before the error body, so a 400 with a body still
                    // becomes a WeakCredentialException tagged CREATE.
                    it.code() == 400 -> {
                        Single.error(WeakCredentialException(it.message, WeakCredentialException.Screen.CREATE))
                    }
                    (it.response()?.errorBody() != null) -> {
                        Single.error(WrongCredentialException(BasicErrorParser().getError(it.response()?.errorBody()?.string() ?: "")))
                    }
                    else -> Single.error(UnknownErrorException())
                }
            } else {
                Single.error(UnknownErrorException())
            }
        }.flatMapCompletable {
            tokenClient.requestTokens(it.userId, it.password)
                .andThen(
                    userRepository.save { user ->
                        helpshiftLogin(user)
                        // A null id skips the per-user terms flag, but updateAllDocuments(true)
                        // still runs.
                        user.id?.toLong()?.let { id ->
                            userSettingsProvider.setTermsUpdated(id, true)
                        }
                        termsAndConditionsRepository.updateAllDocuments(true)
                    }
                )
                .doOnComplete { authEventProvider.push(AuthorizationEventProvider.Event.AUTHORIZATION_COMPLETE) }
        }
            .doOnComplete { }
            .subscribeOn(appSchedulerPool.io)
            .observeOn(appSchedulerPool.mainThread)
    }

    /**
     * Identifies the user in analytics. It is passed as the save callback in both sign-in flows.
     */
    fun helpshiftLogin(user: User) {
        userAnalytics.identifyUser(user)
    }

    /**
     * Resets the analytics user identity.
     */
    fun helpshiftLogout() {
        userAnalytics.resetUser()
    }

    /**
     * Emits true if the id token can be loaded and false if loading it fails.
     */
    fun isLoggedIn(): Flowable<Boolean> =
        tokenClient.load("id_token").toFlowable()
            .map { true }.onErrorReturn { false }

    /**
     * Fire-and-forget on the io scheduler. The empty error handler swallows any failure, so
     * callers get no result.
     */
    fun logout() {
        Completable.fromAction {
            // Blocks until the tokens are cleared. If clear fails, the exception ends the action
            // and none of the later cleanup runs.
            tokenClient.clear().blockingAwait()

            // Turns off both EV and standard auto-reload along with their acknowledgements, so
            // nothing carries over to the next account.
            with(userSettingsProvider) {
                setEvAutoReloadEnabled(false)
                setEvAutoReloadAcknowledgement(false)
                setAutoReloadEnabled(false)
                setAutoReloadAcknowledgement(false)
            }
            // The database is cleared before UNAUTHORIZED is pushed, so listeners reacting to the
            // event find no stored data.
            parkingDb.clearAllTables()
            authEventProvider.push(AuthorizationEventProvider.Event.UNAUTHORIZED)
            SupportSession.logout()
        }
            .subscribeOn(appSchedulerPool.io)
            .subscribe({ }, { })
    }

    fun requestCode(type: AuthService.Method, value: String): LiveData<Resource<Void>> =
        object : NetworkUnboundResource<Void>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Void>> {
                // AUTHORIZATION_PENDING is pushed every time createCall runs, before the request
                // goes out.
                authEventProvider.push(AuthorizationEventProvider.Event.AUTHORIZATION_PENDING)
                return authService.request(
                    when (type) {
                        AuthService.Method.EMAIL -> AuthService.RequestBody(
                            email = value
                        )
                        AuthService.Method.PHONE -> AuthService.RequestBody(
                            phoneNumber = value
                        )
                        // VOICE reuses the phone field and adds voiceCallEnabled = true.
                        AuthService.Method.VOICE -> AuthService.RequestBody(
                            phoneNumber = value,
                            voiceCallEnabled = true
                        )
                    }
                )
            }
        }.asLiveData()

    /**
     * Like requestCode, but an initial token is obtained before the code request is sent.
     */
    fun requestInitialToken(type: AuthService.Method, value: String): LiveData<Resource<Void>> =
        object : NetworkUnboundResource<Void>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Void>> {
                authEventProvider.push(AuthorizationEventProvider.Event.AUTHORIZATION_PENDING)
                return try {
                    // The code request starts only when requestInitial emits on the io scheduler;
                    // the emitted value itself is ignored.
                    Transformations.switchMap(
                        tokenClient
                            .requestInitial()
                            .subscribeOn(appSchedulerPool.io)
                            .toLiveData()
                    ) {
                        authService.request(
                            when (type) {
                                AuthService.Method.EMAIL -> AuthService.RequestBody(
                                    email = value
                                )
                                AuthService.Method.PHONE -> AuthService.RequestBody(
                                    phoneNumber = value
                                )
                                AuthService.Method.VOICE -> AuthService.RequestBody(
                                    phoneNumber = value,
                                    voiceCallEnabled = true
                                )
                            }
                        )
                    }
                } catch (t: Exception) {
                    // Covers only exceptions thrown while building the chain; in that case an
                    // absent LiveData is returned instead of a request.
                    AbsentLiveData.create()
                }
            }
        }.asLiveData()

    /**
     * The reset body carries only the PIN and the password, with null becoming an empty string.
     * The type and value are used afterwards by authenticate, which signs in with the new PIN once
     * the reset completes.
     */
    fun resetPin(type: AuthService.Method, value: String, pin: String, password: String?): Completable =
        authService.resetPin(AuthService.ResetPinBody(pin, password.orEmpty())).onErrorResumeNext {
            when (it) {
                is HttpException -> {
                    when {
                        // Status 400 maps to a WeakCredentialException tagged RESET. Other HTTP
                        // statuses become an AuthException carrying the status code and message,
                        // with reason CANNOT_RESET for 409 and UNKNOWN otherwise. Non-HTTP errors
                        // become a plain Exception.
                        it.code() == 400 -> {
                            Completable.error(WeakCredentialException(it.message, WeakCredentialException.Screen.RESET))
                        }
                        else -> {
                            Completable.error(
                                AuthException(
                                    it.code(),
                                    it.message(),
                                    when (it.code()) {
                                        409 -> AuthException.Reason.CANNOT_RESET
                                        else -> AuthException.Reason.UNKNOWN
                                    }
                                )
                            )
                        }
                    }
                }
                else -> Completable.error(Exception())
            }
        }
            .andThen(authenticate(type, value, pin, password))
            .subscribeOn(appSchedulerPool.io)
            .observeOn(appSchedulerPool.mainThread)
}
