/*
 * Declares Session storage on top of BaseDao, with reads returned as LiveData so observers receive
 * updates, plus deletion by id or of all rows.
 */
package io.parking.core.data.session

import androidx.lifecycle.LiveData

import io.parking.core.data.BaseDao

import org.threeten.bp.OffsetDateTime

abstract class SessionDao : BaseDao<Session> {

    /**
     * platformSessionId defaults to null, so callers can look up by id alone.
     */
    abstract fun getSession(id: Long?, platformSessionId: String? = null): LiveData<Session>

    abstract fun getSessions(): LiveData<List<Session>>

    abstract fun getActiveSessions(time: OffsetDateTime): LiveData<List<Session>>

    abstract fun getExpiredSessions(): LiveData<List<Session>>

    abstract fun deleteById(id: Long)

    abstract fun deleteSessions()

    abstract fun save(session: Session)
}
