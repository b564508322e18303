package io.parking.core.data.session.opensession

import com.google.gson.annotations.SerializedName
import org.threeten.bp.OffsetDateTime

/** What an EV charging session has used so far. */
data class ChargingDetails(
    @SerializedName("kwh_usage") val kwhUsage: String?,
    @SerializedName("last_updated") val lastUpdated: OffsetDateTime?
)
