package io.parking.core.data.vehicle

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/** A vehicle on the account, identified by its plate and where the plate was issued. */
@Entity(tableName = "vehicles")
data class Vehicle(
    @PrimaryKey var id: Long,
    var nickname: String?,
    @SerializedName("license_plate_number") var licensePlateNumber: String,
    @Embedded(prefix = "jurisdiction_") var jurisdiction: Jurisdiction?,
    var updated: Long = 0
) {
    data class Jurisdiction(
        var name: String?,
        @SerializedName("country_code") var countryCode: String?,
        val subdivision: String?
    )
}
