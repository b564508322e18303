/*
 * Retrofit endpoints that hand out tokens: requestTokens after sign-in, requestInitial before it,
 * and refresh to renew them. Each reply is a TokenResponse in which any field may be absent.
 */
package io.parking.core.data.auth

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenService {

    /**
     * The tokens of a signed-in user.
     */
    @POST("/v1/parking/auth/tokens")
    fun requestTokens(@Body body: TokenRequestBody): Single<TokenResponse>

    /**
     * An access token for the calls made before sign-in.
     */
    @POST("/v1/parking/auth/tokens/initial")
    fun requestInitial(): Single<TokenResponse>

    /**
     * Returns a plain Call rather than a Single, so the refresher can execute it synchronously on
     * the calling thread.
     */
    @POST("/v1/parking/auth/tokens/refresh")
    fun refresh(@Body body: RefreshBody): Call<TokenResponse>

    data class TokenRequestBody(
        @SerializedName("user_id")
        val userId: Long,
        val password: String
    )

    data class RefreshBody(
        @SerializedName("refresh_token")
        val refreshToken: String
    )

    /**
     * expiresIn counts seconds; the repository multiplies it by 1000 to get an epoch-millisecond
     * expiry.
     */
    data class TokenResponse(
        @SerializedName("access_token")
        val accessToken: String?,
        @SerializedName("id_token")
        val idToken: String?,
        @SerializedName("refresh_token")
        val refreshToken: String?,
        @SerializedName("expires_in")
        val expiresIn: Long?
    )
}
