/*
 * Moves user-account data between the remote UserService and the local user, session and
 * open-session-details DAOs. Callers get results in three styles: suspend functions that return a
 * Resource on the IO dispatcher, RxJava Completable and Single streams, and LiveData built from
 * NetworkBoundResource or NetworkUnboundResource subclasses running on appExecutors. The local
 * store is written only by save and by the saveCallResult hooks in load and update. All other
 * calls go straight to the network and cache nothing.
 */
package io.parking.core.data.user

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.auth.PCIToken
import io.parking.core.data.session.SessionDao
import io.parking.core.data.session.opensession.OpenSessionDetailsDao
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.withContext
import app.support.DefaultDispatchers
import app.support.TimeSource
import logging.Logger

class UserRepository constructor(
    private val contextProvider: DefaultDispatchers,
    private val appExecutors: AppExecutors,
    private val userDao: UserDao,
    private val sessionsDao: SessionDao,
    private val gatedSessionDetailsDao: OpenSessionDetailsDao,
    private val service: UserService
) {

    /**
     * Runs getUserAsync on the IO dispatcher and does not touch the DAO. A non-successful response
     * becomes an error Resource with null data and the HTTP code. There is no catch here, so an
     * exception from the call reaches the caller.
     */
    suspend fun loadAsync(): Resource<User> {
        return withContext(contextProvider.getIo()) {
            val response = service.getUserAsync()
            if (response.isSuccessful) {
                Resource.success(response.body())
            } else {
                Resource.error(
                    "Network request failed",
                    null,
                    Resource.Error(response.code())
                )
            }
        }
    }

    /**
     * Nothing runs until the Completable is subscribed.
     */
    fun save(onSave: ((User) -> Unit)? = null): Completable {
        return service.getUserFlowable()
            .flatMapCompletable { user ->
                Completable.fromAction {
                    // For each user the flowable emits, the user, session and open-session tables
                    // are cleared before the insert. The table therefore ends up holding only that
                    // user, and onSave runs only after the insert succeeds.
                    userDao.deleteUsers()
                    sessionsDao.deleteSessions()
                    gatedSessionDetailsDao.deleteSessions()
                    userDao.insert(user)
                    onSave?.invoke(user)
                }
            }
    }

    fun load(shouldFetch: Boolean = false): LiveData<Resource<User>> {
        return object : NetworkBoundResource<User, User>(appExecutors) {
            override fun saveCallResult(item: User) {
                // The user is stamped with NTP time before it is inserted, so that loadFromDb's
                // minUpdatedAt filter treats the row as fresh.
                item.updated = TimeSource.instance.getNtpTimeMillis()
                userDao.insert(item)
            }

            override fun shouldFetch(data: User?): Boolean {
                // For example, load(false) with a fresh cached user serves the database row only,
                // while load(true) always refetches.
                return (shouldFetch || data == null)
            }

            /**
             * Rows older than cachePolicy.minValidTime() are filtered out. A stale user therefore
             * arrives as null, and shouldFetch then triggers a network call.
             */
            override fun loadFromDb(): LiveData<User> = userDao.findUser(minUpdatedAt = cachePolicy.minValidTime())

            override fun createCall(): LiveData<ApiResponse<User>> = service.getUser()
        }.asLiveData()
    }

    /**
     * Only calls the network; no local rows are removed here.
     */
    fun deleteAccount(): LiveData<Resource<Unit>> {
        return object : NetworkUnboundResource<Unit>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return service.deactivateAccount()
            }
        }.asLiveData()
    }

    fun update(userUpdates: UserService.UserUpdates): LiveData<Resource<UserService.UserUpdates>> {
        return object : NetworkUnboundResource<UserService.UserUpdates>(appExecutors) {

            /**
             * Merges the server's reply into the stored user. If no user is stored locally,
             * nothing is written.
             */
            override fun saveCallResult(item: UserService.UserUpdates) {
                val user = userDao.getUser()

                if (user != null) {
                    with(user) {

                        firstName = item.firstName
                        lastName = item.lastName
                        updated = TimeSource.instance.getNtpTimeMillis()
                        // For PHONE users the stored phone is kept and the email comes from the
                        // reply. For all others the stored email is kept and the phone comes from
                        // the reply.
                        if (getUserType(user) == UserType.PHONE) {
                            phone = user.phone
                            email = item.email
                        } else {
                            phone = item.phone
                            email = user.email
                        }
                        // SMS preferences are overwritten only when the reply includes them; a
                        // null value keeps the stored setting.
                        item.userSettings?.smsReceiptPrefs?.let {
                            this.userSettings.smsReceiptPrefs = it
                        }
                        item.userSettings?.smsReminderPrefs?.let {
                            this.userSettings.smsReminderPrefs = it
                        }
                    }
                    userDao.update(user)
                }
            }

            override fun createCall(): LiveData<ApiResponse<UserService.UserUpdates>> {
                return service.updateUser(userUpdates)
            }
        }.asLiveData()
    }

    fun getUserId(): Single<Long> = userDao.getUserId()

    fun getUserIdLiveData(): LiveData<Long> = userDao.getUserIdLiveData()

    /**
     * Unlike loadAsync, this catches exceptions and returns an error carrying the exception
     * message and no error code. Failed responses are logged with their HTTP code.
     */
    suspend fun getPCITokenAsync(): Resource<PCIToken> {
        return withContext(contextProvider.getIo()) {
            try {
                val pciResponse = service.getPCIAuthTokenAsync()
                if (pciResponse.isSuccessful) {
                    Resource.success(pciResponse.body())
                } else {
                    Logger.log("!!! + ${pciResponse.code()} + thrown when retrieving PCI token")
                    Resource.error(
                        "Network request failed",
                        null,
                        Resource.Error(pciResponse.code())
                    )
                }
            } catch (e: Exception) {
                Logger.logError(e, "!!! Caught error retrieving PCI token")
                Resource.error(e.message, null, null)
            }
        }
    }

    /**
     * Network-only fetch; the token is not cached.
     */
    fun getPayPalToken(): LiveData<Resource<PayPalToken>> {
        return object : NetworkUnboundResource<PayPalToken>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<PayPalToken>> {
                return service.getPayPalToken()
            }
        }.asLiveData()
    }

    fun deletePayPal(): LiveData<Resource<Unit>> {
        return object : NetworkUnboundResource<Unit>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Unit>> {
                return service.deletePayPal()
            }
        }.asLiveData()
    }

    /**
     * Network-only call; the returned GatedToken is not stored.
     */
    fun registerForGatedParking(): LiveData<Resource<GatedToken>> {
        return object : NetworkUnboundResource<GatedToken>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<GatedToken>> {
                return service.registerForGatedParking()
            }
        }.asLiveData()
    }

    /**
     * Same success and error mapping as loadAsync; an exception from the call is not caught.
     */
    suspend fun registerForPushNotifications(body: UserService.RegisterPushNotificationBody): Resource<Unit> {
        return withContext(contextProvider.getIo()) {
            val response = service.registerForPushNotifications(body)
            if (response.isSuccessful) {
                Resource.success(response.body())
            } else {
                Resource.error(
                    "Network request failed",
                    null,
                    Resource.Error(response.code())
                )
            }
        }
    }

}
