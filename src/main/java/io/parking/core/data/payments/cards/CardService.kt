package io.parking.core.data.payments.cards

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user's saved cards. New cards go to the PCI service (CardPCIService). */
interface CardService {

    @GET("/v1/parking/cards")
    fun getCards(): LiveData<ApiResponse<List<Card>>>

    @GET("/v1/parking/cards/{id}")
    fun getCard(@Path("id") id: Long): LiveData<ApiResponse<Card>>

    @PUT("/v1/parking/cards/{id}")
    fun updateCard(@Path("id") id: Long, @Body card: UpdateCard): LiveData<ApiResponse<Card>>

    @DELETE("/v1/parking/cards/{id}")
    fun deleteCard(@Path("id") id: Long): LiveData<ApiResponse<Unit>>

    /** Null fields are left out, so they stay as they are. */
    data class UpdateCard(
        val month: Int?,
        val year: Int?,
        val nickname: String?,
        @SerializedName("postal_code") val postalCode: String?,
        @SerializedName("default") val isDefault: Boolean?
    )
}
