/*
 * Retrofit binding of ZoneService to the v1 parking endpoints. Both nearby overloads hit the same
 * map-zones path, and the second adds zone_type. Retrofit leaves out any @Query parameter whose
 * value is null, so unset distance, offset, limit or filters are not sent.
 */
package io.parking.core.data.zone

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ZoneServiceLegacy : ZoneService {

    @GET("/v1/parking/mobile-app-uisvc/map-zones")
    override fun getNearbyZones(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("distance") distance: Int?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("map_only") mapOnly: Boolean?
    ): LiveData<ApiResponse<List<Zone>>>

    @GET("/v1/parking/mobile-app-uisvc/map-zones")
    override fun getNearbyZones(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("distance") distance: Int?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("zone_type") zoneType: String?,
        @Query("map_only") mapOnly: Boolean?
    ): LiveData<ApiResponse<List<Zone>>>

    @GET("/v1/parking/zones/{id}")
    override fun getZoneById(@Path("id") id: Long):
        LiveData<ApiResponse<Zone>>

    /**
     * Number search also sends the caller's coordinates, which ZoneRepository sets to 0.0 when no
     * location is known.
     */
    @GET("/v1/parking/zones")
    override fun getZoneByNumber(
        @Query("number") number: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("map_only") mapOnly: Boolean?
    ): LiveData<ApiResponse<List<Zone>>>
}
