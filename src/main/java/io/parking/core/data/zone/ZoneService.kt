/*
 * Transport-neutral contract for the zone endpoints that ZoneRepository calls, each returning
 * LiveData of ApiResponse. The two getNearbyZones overloads differ only by the zoneType filter.
 * mapOnly defaults to true for nearby queries and to null for number lookups.
 */
package io.parking.core.data.zone

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse

interface ZoneService {

    fun getNearbyZones(
        lat: Double,
        lng: Double,
        distance: Int? = null,
        offset: Int? = null,
        limit: Int? = null,
        mapOnly: Boolean? = true
    ): LiveData<ApiResponse<List<Zone>>>

    fun getNearbyZones(
        lat: Double,
        lng: Double,
        distance: Int? = null,
        offset: Int? = null,
        limit: Int? = null,
        zoneType: String? = null,
        mapOnly: Boolean? = true
    ): LiveData<ApiResponse<List<Zone>>>

    fun getZoneById(id: Long): LiveData<ApiResponse<Zone>>

    fun getZoneByNumber(number: String, lat: Double, lng: Double, mapOnly: Boolean? = null):
        LiveData<ApiResponse<List<Zone>>>

    fun getZoneByUuid(zoneId: String, withMetadata: Boolean?): LiveData<ApiResponse<Zone>>
}
