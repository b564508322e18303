/*
 * Re-points each ZoneService call at the uisvc endpoints by overriding it with a new Retrofit
 * annotation. Parameters and return types stay the same, so callers are unchanged.
 */
package io.parking.core.data.zone

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The zone calls on the mobile-app UI service, chosen by ServiceModule when hasUisvcZones is set.
 */
interface ZoneServiceUisvc : ZoneService {

    /**
     * Retrofit leaves out null query values, so getNearbyZones(40.0, -73.0, null, 0, 20, null)
     * asks for map-zones?lat=40.0&lng=-73.0&offset=0&limit=20.
     */
    @GET("/v1/parking/mobile-app-uisvc/map-zones")
    override fun getNearbyZones(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("distance") distance: Int?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("map_only") mapOnly: Boolean?
    ): LiveData<ApiResponse<List<Zone>>>

    /**
     * Same endpoint as the overload above, with the zone_type filter added.
     */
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

    @GET("/v1/parking/mobile-app-uisvc/zones/{id}")
    override fun getZoneById(@Path("id") id: Long): LiveData<ApiResponse<Zone>>

    /**
     * Returns a list even though one number is given, and lat and lng are sent along with it.
     */
    @GET("/v1/parking/mobile-app-uisvc/zones")
    override fun getZoneByNumber(
        @Query("number") number: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("map_only") mapOnly: Boolean?
    ): LiveData<ApiResponse<List<Zone>>>

    @GET("/v1/parking/mobile-app-uisvc/zones/uuid/{uuid}")
    override fun getZoneByUuid(
        @Path("uuid") zoneId: String,
        @Query("with_metadata") withMetadata: Boolean?
    ): LiveData<ApiResponse<Zone>>
}
