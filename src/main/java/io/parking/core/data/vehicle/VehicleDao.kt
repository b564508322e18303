/*
 * Declares the vehicles-table queries beyond BaseDao's writes: an observed full list and a
 * clear-all.
 */
package io.parking.core.data.vehicle

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class VehicleDao : BaseDao<Vehicle> {

    @Query("SELECT * FROM vehicles")
    abstract fun getAll(): LiveData<List<Vehicle>>

    @Query("DELETE FROM vehicles")
    abstract fun deleteAll()
}
