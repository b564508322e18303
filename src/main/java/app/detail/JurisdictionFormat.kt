package app.detail

import io.parking.core.data.vehicle.Vehicle

/** The state part of the subdivision code ("US-CT" gives "CT"); the country code when there is no state. */
fun Vehicle.Jurisdiction.toFormattedStateInitials(): String =
    subdivision?.substringAfter("-") ?: countryCode ?: ""
