package io.parking.core.data.termsconditions

import androidx.lifecycle.LiveData
import io.parking.core.data.api.ApiResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface TermsAndConditionsService {

    /** The current version of each document. */
    @GET("/v1/parking/terms")
    fun getDocuments(): LiveData<ApiResponse<List<TermsAndConditions>>>

    @GET("/v1/parking/users/terms")
    fun getStatus(): Single<TermsStatus>

    /** updated false accepts every current document; true asks the user to accept them again. */
    @PUT("/v1/parking/users/terms")
    fun setStatus(@Body status: TermsStatus): Completable

    @POST("/v1/parking/users/terms/acceptances")
    fun accept(@Body body: AcceptBody): Completable

    /** updated: a document changed since the user last accepted it. */
    data class TermsStatus(val updated: Boolean)

    data class AcceptBody(val documents: List<String>)
}
