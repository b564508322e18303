/*
 * Retrofit declarations for the session endpoints and the JSON bodies they send and receive. start
 * is overloaded on its body type, so the same POST either pays for a quote with a Payment or
 * redeems a validation code. The mobile-app-uisvc paths take string ids, while the core session
 * paths take numeric ids.
 */
package io.parking.core.data.session

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.space.Space
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.zone.Zone
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Sessions are started on a quote; a quote asked for an existing session extends that session.
 */
interface SessionService {

    /**
     * With payment null, only quote_id identifies what is being bought.
     */
    @POST("/v1/parking/sessions")
    fun start(@Body body: StartRequestBody): LiveData<ApiResponse<Session>>

    /**
     * Same endpoint as the other start. Here the body carries validation_code instead of payment,
     * and Kotlin picks this overload by the argument's type.
     */
    @POST("/v1/parking/sessions")
    fun start(@Body body: ValidationStartRequestBody): LiveData<ApiResponse<Session>>

    /** active true gives the sessions not yet ended; null gives the whole history. */
    @GET("/v1/parking/sessions")
    fun getSessions(@Query("active") active: Boolean?): LiveData<ApiResponse<List<Session>>>

    @GET("/v1/parking/sessions/{id}")
    fun getSession(@Path("id") id: Long): LiveData<ApiResponse<Session>>

    /**
     * The answer pairs the stopped session with a canceled flag.
     */
    @POST("/v1/parking/sessions/{id}/stop")
    fun stop(@Path("id") id: Long): LiveData<ApiResponse<StopResponse>>

    @POST("/v1/parking/sessions/{id}/receipts")
    fun sendReceipts(@Path("id") id: Long): LiveData<ApiResponse<Any>>

    /**
     * The id is the string primary key of OpenSessionDetails.
     */
    @GET("/v1/parking/mobile-app-uisvc/open-sessions/{id}")
    fun getOpenSessionDetails(@Path("id") id: String): LiveData<ApiResponse<OpenSessionDetails>>

    @POST("/v1/parking/mobile-app-uisvc/ev-sessions")
    fun startEvSession(@Body body: StartEvSessionRequestBody): LiveData<ApiResponse<Any>>

    @GET("/v1/parking/mobile-app-uisvc/saved-sessions")
    fun getSavedSessions(): LiveData<ApiResponse<List<QPSavedSessionResponse>>>

    @POST("/v1/parking/mobile-app-uisvc/saved-sessions")
    fun saveSession(@Body body: QuickParkSessionBody): LiveData<ApiResponse<QPSavedSessionResponse>>

    /**
     * The path takes the string id from the id field of QPSavedSessionResponse.
     */
    @DELETE("/v1/parking/mobile-app-uisvc/saved-sessions/{id}")
    fun deleteSavedSession(@Path("id") id: String): LiveData<ApiResponse<DeleteSavedQPResponse>>

    data class StartRequestBody(
        @SerializedName("quote_id") val quoteId: Long,
        val payment: Payment?
    )

    /** card, wallet, paypal or third_party names the source that type says. */
    data class Payment(
        val type: String,
        val card: Long? = null,
        val wallet: Long? = null,
        val paypal: String? = null,
        val third_party: String? = null
    )

    data class ValidationStartRequestBody(
        @SerializedName("quote_id") val quoteId: Long,
        @SerializedName("validation_code") val validationCode: String
    )

    /**
     * Every id is sent as a string here, unlike the numeric ids of the core session endpoints.
     */
    data class StartEvSessionRequestBody(
        @SerializedName("location_id") val locationId: String,
        @SerializedName("evse_uid") val evseUid: String,
        @SerializedName("zone_id") val zoneId: String
    )

    /**
     * All four ids are strings, whereas StartRequestBody sends a numeric quote id.
     */
    data class QuickParkSessionBody(
        val duration: Long,
        @SerializedName("vehicle_id") val vehicleId: String,
        @SerializedName("space_id") val spaceId: String,
        @SerializedName("zone_id") val zoneId: String,
        @SerializedName("session_id") val sessionId: String
    )

    /** A saved quick-park session; duration is in minutes. */
    data class QPSavedSessionResponse(
        val id: String?,
        val duration: Long?,
        @SerializedName("session_id") val sessionId: String,
        @SerializedName("user_id") val userId: Long?,
        val zone: Zone,
        val vehicle: Vehicle?,
        val space: Space?
    )

    data class DeleteSavedQPResponse(val id: String)

    /**
     * canceled comes back alongside the stopped session and is not part of it.
     */
    data class StopResponse(val session: Session, val canceled: Boolean)
}
