package io.parking.core.data.space

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.parking.core.data.zone.Notification

/** A numbered parking space in a zone. */
@Entity(tableName = "spaces")
data class Space(
    @PrimaryKey val id: Long,
    val number: String,
    @SerializedName("zone_id") val zoneId: Long,
    @SerializedName("space_policy") val spacePolicy: String?,
    @SerializedName("is_open") val isOpen: Boolean,
    val notifications: ArrayList<Notification>?,
    var updated: Long = 0
)
