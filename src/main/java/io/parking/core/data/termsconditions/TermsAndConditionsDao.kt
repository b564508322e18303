/*
 * Room read of stored legal documents stamped after a given time, re-emitting when the terms table
 * changes.
 */
package io.parking.core.data.termsconditions

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class TermsAndConditionsDao : BaseDao<TermsAndConditions> {

    @Query("SELECT * FROM terms WHERE updated > :updated")
    abstract fun getDocuments(updated: Long): LiveData<List<TermsAndConditions>>
}
