package io.parking.core.data.zone.cpolocation

import com.google.gson.annotations.SerializedName

/** A charge-point operator's location, with its charging stations (EVSEs). */
data class CpoLocation(val id: String?, val evses: List<EvSes>?)

data class EvSes(
    val uid: String,
    val status: String?,
    @SerializedName("physical_reference") val physicalReference: String?,
    val connectors: List<Connectors>
)

data class Connectors(
    val standard: String?,
    @SerializedName("power_type") val powerType: String?,
    val voltage: Int?,
    val amperage: Int?,
    val tariff: Tariff? = null
)

/** The connector's tariff; [tariffAltText] describes it in the operator's languages. */
data class Tariff(
    val id: String?,
    @SerializedName("tariff_alt_text") val tariffAltText: ArrayList<LanguageAndText>?
)
