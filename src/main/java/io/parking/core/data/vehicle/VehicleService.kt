/*
 * Retrofit endpoints for the account's vehicles, each answering as a LiveData of ApiResponse.
 */
package io.parking.core.data.vehicle

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface VehicleService {

    @GET("/v1/parking/vehicles")
    fun getVehicles(): LiveData<ApiResponse<List<Vehicle>>>

    @GET("/v1/parking/vehicles/{id}")
    fun getVehicle(@Path("id") id: Long): LiveData<ApiResponse<Vehicle>>

    /**
     * addVehicle and updateVehicle send the same VehicleBody; only updateVehicle names the vehicle
     * id in the path.
     */
    @POST("/v1/parking/vehicles")
    fun addVehicle(@Body body: VehicleBody): LiveData<ApiResponse<Vehicle>>

    @PUT("/v1/parking/vehicles/{id}")
    fun updateVehicle(@Path("id") id: Long, @Body body: VehicleBody): LiveData<ApiResponse<Vehicle>>

    /**
     * The reply body is read as Unit, so callers learn only whether the delete worked.
     */
    @DELETE("/v1/parking/vehicles/{id}")
    fun deleteVehicle(@Path("id") id: Long): LiveData<ApiResponse<Unit>>

    /** jurisdiction is a country code, or a subdivision code such as "US-CT". */
    data class VehicleBody(
        val jurisdiction: String,
        @SerializedName("license_plate_number") val licensePlateNumber: String,
        val nickname: String?
    )
}
