/*
 * Room access to the sessions_gated table: one call clears every row, another observes the row
 * with a given id as LiveData.
 */
package io.parking.core.data.session.opensession

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class OpenSessionDetailsDao : BaseDao<OpenSessionDetails> {

    @Query("DELETE FROM sessions_gated")
    abstract fun deleteSessions()

    @Query("SELECT * FROM sessions_gated WHERE id = :id")
    abstract fun getSession(id: String): LiveData<OpenSessionDetails>
}
