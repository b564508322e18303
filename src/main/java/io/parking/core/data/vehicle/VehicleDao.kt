package io.parking.core.data.vehicle

import androidx.room.Dao
import io.parking.core.data.BaseDao

@Dao
abstract class VehicleDao : BaseDao<Vehicle>
