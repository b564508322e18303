/*
 * Declares the Retrofit endpoints for sign-in and PIN handling, together with their request and
 * reply bodies, which Gson maps through the @SerializedName keys. request and confirm return
 * LiveData of ApiResponse, so callers observe the outcome. verify, createUser and resetPin return
 * RxJava types, and these send their call only once subscribed.
 */
package io.parking.core.data.auth

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.user.UserService
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Sign-in by code and PIN: a code is sent to an e-mail address or phone, its confirmation gives a
 * token, and the token with a PIN creates the user or signs them in.
 */
interface AuthService {

    enum class Method { EMAIL, PHONE, VOICE }

    @POST("/v1/parking/auth/codes")
    fun request(@Body body: RequestBody): LiveData<ApiResponse<Void>>

    @POST("/v1/parking/auth/codes/confirmations")
    fun confirm(@Body body: ConfirmationBody): LiveData<ApiResponse<ConfirmationResponse>>

    @POST("/v1/parking/auth/pin/verifications")
    fun verify(@Body body: VerifyPinBody): Single<UserService.CreateUserResponse>

    @POST("/v1/parking/auth/users")
    fun createUser(@Body body: UserService.CreateUserBody): Single<UserService.CreateUserResponse>

    @PUT("/v1/parking/auth/pin")
    fun resetPin(@Body body: ResetPinBody): Completable

    /**
     * Every field defaults to null, so one class serves both the e-mail and the phone form; the
     * caller sets only the fields of the chosen channel.
     */
    data class RequestBody(
        val email: String? = null,
        @SerializedName("phone_number")
        val phoneNumber: String? = null,
        @SerializedName("voice_call_enabled")
        val voiceCallEnabled: Boolean? = null
    )

    data class ConfirmationBody(
        val email: String? = null,
        @SerializedName("phone_number")
        val phoneNumber: String? = null,
        @SerializedName("verification_code")
        val verificationCode: String
    )

    /**
     * token may be absent from the reply, so a caller must handle null before passing it on.
     */
    data class ConfirmationResponse(
        @SerializedName("user_exists")
        val userExists: Boolean,
        val token: String?
    )

    /**
     * password is nullable but has no default, so every call must pass it, even as null; pin is
     * required.
     */
    data class VerifyPinBody(
        val email: String? = null,
        @SerializedName("phone_number")
        val phoneNumber: String? = null,
        val password: String?,
        val pin: String
    )

    /**
     * Both values are required; the Completable carries only success or the error.
     */
    data class ResetPinBody(
        val pin: String,
        val password: String
    )
}
