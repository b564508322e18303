/*
 * Data holder for one zone notice read by Gson. The SerializedName annotations map snake_case JSON
 * keys onto these camelCase properties.
 */
package io.parking.core.data.zone

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class Notification(
        var id: Long = 0,
        var title: String = "",
        var message: String = "",
        var frequency: String = "",
        @SerializedName("is_required")
        var required: Boolean = false,
        @SerializedName("start_time")
        var startTime: String = "",
        @SerializedName("end_time")
        var endTime: String = "",
        @SerializedName("updated_at")
        var updatedAt: String = "",
        @SerializedName("free_parking_allowed")
        var freeParkingAllowed: Boolean = false
)
