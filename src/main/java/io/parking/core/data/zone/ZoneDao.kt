/*
 * Room access to the zones table, which holds both the current nearby set (nearby = 1) and single
 * zones cached by id or uuid. Readers filter on the updated timestamp so that stale rows come back
 * as null, and updateNearby swaps the nearby set in one transaction.
 */
package io.parking.core.data.zone

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class ZoneDao {

    /**
     * Sorts by the stored distance column; ZoneRepository later overwrites distance on the loaded
     * objects from the user's position.
     */
    @Query(value = "select * from zones where nearby = 1 order by distance asc")
    abstract fun getNearbyZones(): LiveData<List<Zone>?>

    @Query(value = "select * from zones where id = :id")
    abstract fun getZoneById(id: Long): Zone

    /**
     * updated holds the epoch-millisecond stamp that ZoneRepository writes on save. A row older
     * than minValidTime yields null.
     */
    @Query(value = "select * from zones where id = :id and updated >= :minValidTime")
    abstract fun findById(id: Long, minValidTime: Long): LiveData<Zone?>

    @Query(value = "select * from zones where uuid = :id and updated > :minValidTime")
    abstract fun findById(id: String, minValidTime: Long): LiveData<Zone?>

    @Query(value = "select * from zones where id = :id")
    abstract fun findByIdAsEntity(id: Long): Zone?

    @Query(value = "select * from zones where number like '%' || :number || '%' and updated >= :minValidTime")
    abstract fun findByNumber(number: String, minValidTime: Long): LiveData<List<Zone?>?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(zones: List<Zone>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(zone: Zone)

    @Query("delete from zones where nearby = 1")
    abstract fun clearNearbyZones()

    /**
     * Delete and insert run as one transaction, so a failed insert leaves the previous nearby rows
     * in place.
     */
    @Transaction
    open fun updateNearby(zones: List<Zone>) {
        clearNearbyZones()
        insert(zones)
    }

    @Query(value = "select * from zones")
    abstract fun getAll(): LiveData<List<Zone>?>

    @Query(value = "delete from zones")
    abstract fun deleteAllZones()
}
