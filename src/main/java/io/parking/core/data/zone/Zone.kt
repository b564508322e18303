/*
 * Serves as both the Gson model of a zone from the API and the Room row of the zones table, with
 * SerializedName mapping the snake_case JSON keys. The primary key is the server id, so a zone
 * received again keeps the same key. List fields such as notifications and chargingZones rely on
 * Room type converters, while distance is computed on the device and never stored.
 */
package io.parking.core.data.zone

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.parking.core.data.zone.cpolocation.CpoLocation

/**
 * A parking zone: where it is, how it is set up, and how full it is. Location, Settings and
 * Occupancy are stored as columns of the zones row.
 */
@Entity(tableName = "zones")
data class Zone(
    @PrimaryKey
    var id: Long = 0,
    var uuid: String? = null,
    var info: String? = null,
    var type: String? = null,
    var nearby: Boolean = false,
    var name: String? = null,
    var number: String = "",
    var notifications: ArrayList<Notification>? = null,
    @SerializedName("operator_name")
    var operatorName: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("payment_methods")
    var paymentMethods: ArrayList<String> = ArrayList(),
    @SerializedName("charging_zones")
    var chargingZones: ArrayList<ChargingZone>? = null,
    @SerializedName("time_zone")
    var timeZone: String = "",
    @SerializedName("is_open")
    var isOpen: Boolean = false,
    var updated: Long = 0,
    @Embedded
    var location: Location = Location(),
    @Embedded
    var settings: Settings = Settings(),
    @Embedded
    var occupancy: Occupancy? = null
) {
    /** Metres from the user, set by ZoneRepository; not stored. */
    @Ignore
    var distance: Float = 0f

    /**
     * Every parameter has a default, so Kotlin provides a no-argument constructor and flags
     * missing from the JSON keep these values. Of these flags, only parking_enabled defaults to
     * true.
     */
    data class Settings(
        @SerializedName("alpha_numeric_spaces_enabled") var alphaNumericSpacesEnabled: Boolean = false,
        @SerializedName("extensions_enabled") var extensionsEnabled: Boolean = false,
        @SerializedName("stop_parking_enabled") var stopParkingEnabled: Boolean = false,
        @SerializedName("sms_enabled") var smsEnabled: Boolean = false,
        @SerializedName("sms_receipts_enabled_by_default") var smsReceiptsEnabledByDefault: Boolean = false,
        @SerializedName("sms_reminders_enabled_by_default") var smsRemindersEnabledByDefault: Boolean = false,
        @SerializedName("parking_enabled") var parkingEnabled: Boolean = true,
        @SerializedName("commercial") var isCommercial: Boolean = false
    )

    /**
     * Unlike Settings, only open is non-null here. The counts and level may be null, so a reader
     * needs both counts before deriving a ratio such as 12 of 40 spaces.
     */
    data class Occupancy(
        var open: Boolean,
        @SerializedName("spaces_occupied") var spacesOccupied: Int?,
        @SerializedName("spaces_total") var spacesTotal: Int?,
        @SerializedName("occupancy_level") var occupancyLevel: OccupancyLevel?
    )

    /** An EV charging location inside the zone. */
    data class ChargingZone(
        var type: String?,
        @SerializedName("cpo_location") var cpoLocation: CpoLocation?
    )
}
