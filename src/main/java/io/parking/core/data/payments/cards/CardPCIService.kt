/*
 * Retrofit service that posts raw card details to a region-specific cards endpoint and returns the
 * created Card as LiveData of ApiResponse, so Retrofit needs a LiveData call adapter. AddCard maps
 * its fields to snake_case JSON keys, and cvv, postal code, nickname, account key and default may
 * be null.
 */
package io.parking.core.data.payments.cards

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface CardPCIService {

    @POST("/v1/cards/{region}")
    fun addCard(
        @Path("region") region: String,
        @Body card: AddCard
    ): LiveData<ApiResponse<Card>>

    data class AddCard(
        @SerializedName("number") val cardNumber: String,
        @SerializedName("month") val month: Int,
        @SerializedName("year") val year: Int,
        @SerializedName("cvv") val cvv: Int?,
        @SerializedName("postal_code") val postalCode: String?,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("account_key") val accountKey: String?,
        @SerializedName("default") val isDefault: Boolean?
    )

}
