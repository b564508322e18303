package vehicle

import io.parking.core.data.vehicle.Vehicle

object VehicleFormatter {

    /** The nickname when the vehicle has one, else its licence plate. */
    fun displayName(vehicle: Vehicle): String = vehicle.nickname ?: vehicle.licensePlateNumber
}
