package formatter

import io.parking.core.data.vehicle.Vehicle

/** A vehicle as the scenes show it: the nickname if any, else the state and plate. */
object VehicleFormatter {
    fun format(vehicle: Vehicle): String =
        vehicle.nickname?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(vehicle.jurisdiction?.subdivision, vehicle.licensePlateNumber).joinToString(" ")
}
