/*
 * Reads the legal documents through the terms table, fetching them from TermsAndConditionsService
 * when none fresh are stored, and reads or changes the user's acceptance on the server.
 * getDocuments stamps each fetched document with the current time before inserting it, and
 * loadFromDb returns only rows stamped after the cache policy's minimum valid time, so a stale
 * table reads as empty and triggers a fetch. The acceptance writes run on the RxJava io scheduler
 * as fire-and-forget calls: failures are only logged, and the returned Disposable lets the caller
 * cancel.
 */
package io.parking.core.data.termsconditions

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.Resource
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.TokenClient
import io.parking.core.data.user.UserDao
import io.parking.core.data.usersettings.UserSettingsProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger

class TermsAndConditionsRepository(
    private val appExecutors: AppExecutors,
    private val dao: TermsAndConditionsDao,
    private val userDao: UserDao,
    private val service: TermsAndConditionsService,
    private val settingsProvider: UserSettingsProvider,
    private val tokenClient: TokenClient,
    private val authService: AuthService
) {

    fun getDocuments(): LiveData<Resource<List<TermsAndConditions>>> =
        object : NetworkBoundResource<List<TermsAndConditions>, List<TermsAndConditions>>(appExecutors) {
            override fun saveCallResult(item: List<TermsAndConditions>) {
                val now = System.currentTimeMillis()
                item.forEach { it.updated = now }
                dao.insert(*item.toTypedArray())
            }

            override fun shouldFetch(data: List<TermsAndConditions>?) = data.isNullOrEmpty()

            override fun loadFromDb() = dao.getDocuments(cachePolicy.minValidTime())

            override fun createCall() = service.getDocuments()
        }.asLiveData()

    /** True when the signed-in user has documents to accept. */
    fun getTermsStatus(): Single<Boolean> = service.getStatus().map { it.updated }

    /**
     * Posts the given document ids together as one acceptance request, which starts as soon as
     * this returns its Disposable.
     */
    fun acceptDocs(docs: List<String>): Disposable =
        run(service.accept(TermsAndConditionsService.AcceptBody(docs)))

    /** Marks every current document accepted (or not) for the signed-in user. */
    fun updateAllDocuments(accepted: Boolean): Disposable =
        run(service.setStatus(TermsAndConditionsService.TermsStatus(updated = !accepted)))

    private fun run(call: Completable): Disposable =
        call.subscribeOn(Schedulers.io()).subscribe({}, { Logger.logException(it, "Terms update failed") })
}
