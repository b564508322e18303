/*
 * Room queries for the jurisdictions table: the list insert overwrites rows that share a code, and
 * reads come back as observable LiveData.
 */
package io.parking.core.data.jurisdiction

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
interface JurisdictionDao : BaseDao<Jurisdiction> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(jurisdictions: List<Jurisdiction>)

    @Query("DELETE FROM jurisdictions")
    fun deleteAll()

    @Query("SELECT * FROM jurisdictions WHERE code = :code")
    fun findByCode(code: String): LiveData<Jurisdiction>

    /**
     * The comparison is strict, so with time 0 any row still at the default updated of 0 is left
     * out.
     */
    @Query("SELECT * FROM jurisdictions WHERE updated > :time")
    fun getAll(time: Long): LiveData<List<Jurisdiction>>
}
