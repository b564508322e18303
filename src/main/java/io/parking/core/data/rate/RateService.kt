/*
 * Retrofit endpoints for the current and legacy rate APIs, each taking arbitrary query parameters
 * through @QueryMap and returning LiveData of ApiResponse.
 */
package io.parking.core.data.rate

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface RateService {
    @GET("/v1/parking/mobile-app-uisvc/rates")
    fun getRate(
        @QueryMap
        params: Map<String, @JvmSuppressWildcards Any?>
    ): LiveData<ApiResponse<Rate>>

    @GET("/v1/parking/rates")
    fun getLegacyRate(
        @QueryMap
        params: Map<String, @JvmSuppressWildcards Any?>
    ): LiveData<ApiResponse<Rate>>
}
