package io.parking.core.data.zone

import com.google.gson.annotations.SerializedName

/** Where a zone is: its address and its point on the map. */
data class Location(
    var address: String? = null,
    var cc: String? = null,
    var city: String? = null,
    var country: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    @SerializedName("postal_code") var postalCode: String? = null,
    var state: String? = null
)
