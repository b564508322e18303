/*
 * Single access point for parking sessions. It combines the sessions table, the open-session table
 * and SessionService. Reads go through NetworkBoundResource with shouldFetch returning true in
 * each case, and their results are inserted into the table that loadFromDb watches. One-shot
 * commands go through NetworkUnboundResource. Of those commands, only stopParking writes its
 * result. save is the entry point QuoteRepository uses to store a session that a validation
 * returns.
 */
package io.parking.core.data.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.session.opensession.OpenSessionDetailsDao
import org.threeten.bp.OffsetDateTime

class SessionRepository(
    private val appExecutors: AppExecutors,
    private val dao: SessionDao,
    private val openSessionDao: OpenSessionDetailsDao,
    private val service: SessionService
) {

    /**
     * OffsetDateTime.now() is read once, when this method is called. The LiveData keeps that
     * cut-off, so a session that ends later still shows in it after it expires.
     */
    fun getActiveSessionsAsLiveData(): LiveData<Resource<List<Session>>> =
        sessions(active = true) { dao.getActiveSessions(OffsetDateTime.now()) }

    /**
     * Passing active as null asks the server for the whole history, matching dao.getSessions.
     */
    fun getAll(): LiveData<Resource<List<Session>>> = sessions(active = null) { dao.getSessions() }

    /** The history straight from the server, with nothing read from or written to the database. */
    fun getAllNotCached(): LiveData<Resource<List<Session>>> =
        object : NetworkUnboundResource<List<Session>>(appExecutors) {
            override fun createCall() = service.getSessions(null)
        }.asLiveData()

    /**
     * active goes to the server's filter, while fromDb picks the database query. Callers must keep
     * the two in step, for example active true with getActiveSessions.
     */
    private fun sessions(active: Boolean?, fromDb: () -> LiveData<List<Session>>): LiveData<Resource<List<Session>>> =
        object : NetworkBoundResource<List<Session>, List<Session>>(appExecutors) {
            override fun saveCallResult(item: List<Session>) {
                // Spreads the list into the vararg insert so it is written in one call. Rows the
                // server no longer returns are not deleted here.
                dao.insert(*item.toTypedArray())
            }

            override fun shouldFetch(data: List<Session>?) = true

            override fun loadFromDb() = fromDb()

            override fun createCall() = service.getSessions(active)
        }.asLiveData()

    fun get(id: Long): LiveData<Resource<Session>> =
        object : NetworkBoundResource<Session, Session>(appExecutors) {
            override fun saveCallResult(item: Session) {
                dao.insert(item)
            }

            // Returning true even when a stored row exists means the server is asked for every
            // read.
            override fun shouldFetch(data: Session?) = true

            override fun loadFromDb() = dao.getSession(id)

            override fun createCall() = service.getSession(id)
        }.asLiveData()

    /**
     * Inserts on whichever thread calls it. QuoteRepository calls it from its saveCallResult.
     */
    fun save(session: Session) {
        dao.insert(session)
    }

    /**
     * The active session of at least minDurationMinutes that ends first, from the stored sessions;
     * with active false, among all stored sessions.
     */
    fun getSessionExpiringFirst(active: Boolean, minDurationMinutes: Long): LiveData<Session> =
        Transformations.map(if (active) dao.getActiveSessions(OffsetDateTime.now()) else dao.getSessions()) { sessions ->
            sessions.filter { session ->
                session.endTime?.let { it.toEpochSecond() - session.startTime.toEpochSecond() >= minDurationMinutes * 60 } == true
            }.minByOrNull { it.endTime!! }
        }

    /**
     * Keyed by the string id of OpenSessionDetails and stored in sessions_gated, separate from the
     * sessions table.
     */
    fun getOpenSessionDetails(id: String): LiveData<Resource<OpenSessionDetails>> =
        object : NetworkBoundResource<OpenSessionDetails, OpenSessionDetails>(appExecutors) {
            override fun saveCallResult(item: OpenSessionDetails) {
                openSessionDao.insert(item)
            }

            override fun shouldFetch(data: OpenSessionDetails?) = true

            override fun loadFromDb() = openSessionDao.getSession(id)

            override fun createCall() = service.getOpenSessionDetails(id)
        }.asLiveData()

    /**
     * The body is typed as Any, so callers only learn whether the request succeeded.
     */
    fun sendReceipts(id: Long): LiveData<Resource<Any>> = unbound { service.sendReceipts(id) }

    /** The stopped session replaces the stored one. */
    fun stopParking(id: Long): LiveData<Resource<SessionService.StopResponse>> =
        object : NetworkUnboundResource<SessionService.StopResponse>(appExecutors) {
            override fun saveCallResult(item: SessionService.StopResponse) {
                // The response also carries canceled, which is not stored. Only the session is
                // written.
                dao.insert(item.session)
            }

            override fun createCall() = service.stop(id)
        }.asLiveData()

    fun startEvSession(body: SessionService.StartEvSessionRequestBody): LiveData<Resource<Any>> =
        unbound { service.startEvSession(body) }

    fun getSavedSessions(): LiveData<Resource<List<SessionService.QPSavedSessionResponse>>> =
        unbound { service.getSavedSessions() }

    fun saveSession(body: SessionService.QuickParkSessionBody): LiveData<Resource<SessionService.QPSavedSessionResponse>> =
        unbound { service.saveSession(body) }

    fun deleteSession(savedSessionId: String): LiveData<Resource<SessionService.DeleteSavedQPResponse>> =
        unbound { service.deleteSavedSession(savedSessionId) }

    /**
     * Shared wrapper for commands whose answer goes straight to the caller and is never written to
     * the database.
     */
    private fun <T> unbound(call: () -> LiveData<ApiResponse<T>>): LiveData<Resource<T>> =
        object : NetworkUnboundResource<T>(appExecutors) {
            override fun createCall() = call()
        }.asLiveData()
}
