/*
 * Retrofit binding of SpaceService to the v1 zone spaces path; the by-number lookup calls the same
 * path with a number query parameter and still gets a list.
 */
package io.parking.core.data.space

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SpaceServiceLegacy : SpaceService {

    @GET("/v1/parking/zones/{zoneId}/spaces")
    override fun getSpaces(@Path("zoneId") zoneId: Long): LiveData<ApiResponse<List<Space>>>

    @GET("/v1/parking/zones/{zoneId}/spaces")
    override fun getSpaceByNumber(@Path("zoneId") zoneId: Long, @Query("number") number: String):
        LiveData<ApiResponse<List<Space>>>
}
