/*
 * Room queries over the spaces table: clearing it, listing a zone's rows stamped after a given
 * time, and finding one space by number, ignoring case.
 */
package io.parking.core.data.space

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class SpaceDao : BaseDao<Space> {

    @Query("DELETE FROM spaces")
    abstract fun deleteAll()

    /**
     * The CAST makes space numbers sort as numbers, so "2" comes before "10".
     */
    @Query("SELECT * From spaces where zoneId = :zoneId AND updated > :updated ORDER BY CAST(number AS INTEGER)")
    abstract fun getAll(zoneId: Long, updated: Long): LiveData<List<Space>>

    @Query("SELECT * From spaces where zoneId = :zoneId  and UPPER(number) = UPPER(:spaceNumber) LIMIT 1")
    abstract fun getSpaceByNumber(zoneId: Long, spaceNumber: String): LiveData<Space>
}
