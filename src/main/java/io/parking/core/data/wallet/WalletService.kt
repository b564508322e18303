package io.parking.core.data.wallet

import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import io.parking.core.data.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface WalletService {

    @GET("/v1/parking/wallets")
    fun getWallets(): LiveData<ApiResponse<List<Wallet>>>

    @GET("/v1/parking/offers")
    fun getOffers(): LiveData<ApiResponse<List<Offer>>>

    @GET("/v1/parking/wallets/{id}")
    fun getWallet(@Path("id") id: Long): LiveData<ApiResponse<Wallet>>

    /** Sets the wallet's funding source and reload; null fields are left as they are. */
    @PUT("/v1/parking/wallets/{id}")
    fun updateWallet(@Path("id") id: Long, @Body body: UpdateWalletBody): LiveData<ApiResponse<Wallet>>

    @GET("/v1/parking/wallets/{id}/transactions")
    fun getTransactions(@Path("id") id: Long): LiveData<ApiResponse<List<Wallet.Transaction>>>

    data class UpdateWalletBody(
        val payment: Any?,
        @SerializedName("auto_recharge") val autoRecharge: Boolean,
        @SerializedName("recharge_amount") val rechargeAmount: Float?
    )

    /** Buys the offer: the payment is charged amount and the new wallet holds it. */
    @POST("/v1/parking/wallets")
    fun createWallet(@Body body: CreateWalletBody): LiveData<ApiResponse<Wallet>>

    /** payment is the chosen payment item's data, sent as it is. */
    data class CreateWalletBody(
        @SerializedName("offer_id") val offerId: Long,
        val payment: Any?,
        val amount: Float,
        @SerializedName("recharge_amount") val rechargeAmount: Float
    )
}
