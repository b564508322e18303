/*
 * Declares the user account endpoints as a Retrofit interface, with the Gson bodies nested inside
 * it. Retrofit builds the implementation, and each method's return type decides how a call is
 * delivered: as a suspend Response, a Flowable or a LiveData of ApiResponse. The nested data
 * classes map Kotlin properties to snake_case JSON keys through @SerializedName.
 */
package io.parking.core.data.user

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.auth.PCIToken
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserService {
    @POST("/v1/parking/mobile-app-uisvc/push-notifications/subscriptions")
    suspend fun registerForPushNotifications(
        @Body body: RegisterPushNotificationBody
    ): Response<Unit>

    /**
     * Every field is nullable and defaults to null, so callers fill only what they have; by
     * default Gson leaves null fields out of the JSON.
     */
    data class RegisterPushNotificationBody(
        @SerializedName("user_id")
        var userId: String? = null,
        @SerializedName("application_id")
        var applicationId: String? = null,
        @SerializedName("device_id")
        var deviceId: String? = null,
        @SerializedName("registration_token")
        var registrationToken: String? = null
    )

    /**
     * The same GET is declared three times, and only the return type differs, so the matching call
     * adapter must be installed.
     */
    @GET("/v1/parking/users")
    fun getUserFlowable(): Flowable<User>

    @GET("/v1/parking/users")
    suspend fun getUserAsync(): Response<User>

    @GET("/v1/parking/users")
    fun getUser(): LiveData<ApiResponse<User>>

    @PUT("/v1/parking/users")
    fun updateUser(@Body updates: UserUpdates): LiveData<ApiResponse<UserUpdates>>

    @DELETE("/v1/parking/users")
    fun deactivateAccount(): LiveData<ApiResponse<Unit>>

    @POST("/v1/parking/users/payments/paypal")
    fun getPayPalToken(): LiveData<ApiResponse<PayPalToken>>

    @DELETE("/v1/parking/users/payments/paypal")
    fun deletePayPal(): LiveData<ApiResponse<Unit>>

    @POST("/v1/parking/users/gated-token")
    fun registerForGatedParking(): LiveData<ApiResponse<GatedToken>>

    @POST("/v1/parking/users/payments/auth_token")
    suspend fun getPCIAuthTokenAsync(): Response<PCIToken>

    /**
     * With nulls omitted, a PUT carrying only firstName sends a single key.
     */
    data class UserUpdates(
        @SerializedName("first_name")
        var firstName: String? = null,

        @SerializedName("last_name")
        var lastName: String? = null,
        var phone: String? = null,
        var email: String? = null,

        @SerializedName("terms_version")
        var termsVersion: String? = null,

        @SerializedName("user_settings")
        var userSettings: UserSettings? = null
    )

    /**
     * Only pin is required; the other fields can be left out.
     */
    data class CreateUserBody(
        val phone: String? = null,
        val email: String? = null,
        val token: String? = null,
        val pin: String
    )

    data class CreateUserResponse(
        @SerializedName("user_id")
        val userId: Long,
        val password: String
    )
}
