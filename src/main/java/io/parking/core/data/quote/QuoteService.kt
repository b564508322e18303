/*
 * Retrofit declarations for the two quote endpoints, together with their JSON request bodies and
 * the table that pairs server error messages with screen strings. Each call returns LiveData of
 * ApiResponse, which QuoteRepository wraps in a NetworkUnboundResource. The @SerializedName
 * annotations give the snake_case names that Gson writes in the JSON.
 */
package io.parking.core.data.quote

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import com.google.gson.annotations.SerializedName
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.session.Session
import org.threeten.bp.OffsetDateTime
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface QuoteService {

    /**
     * Each field of the body becomes one JSON field. For example, zoneId 12 with a duration of 60
     * is sent as zone_id 12 and duration 60, starting at start_time.
     */
    @POST("/v1/parking/quotes")
    fun requestQuote(@Body body: QuoteRequestBody): LiveData<ApiResponse<Quote>>

    /**
     * The session id fills the {id} segment, so session 7 posts to
     * /v1/parking/sessions/7/validations. The answer is the whole updated session.
     */
    @POST("/v1/parking/sessions/{id}/validations")
    fun addValidationCode(@Path("id") sessionId: Long, @Body body: ValidationBody): LiveData<ApiResponse<Session>>

    /**
     * A duration in minutes from the start time. sessionId names the session a quote extends.
     */
    data class QuoteRequestBody(
        @SerializedName("start_time") val startTime: OffsetDateTime,
        val duration: Long,
        @SerializedName("zone_id") val zoneId: Long,
        @SerializedName("space_id") val spaceId: Long?,
        @SerializedName("vehicle_id") val vehicleId: Long?,
        @SerializedName("session_id") val sessionId: Long?,
        @SerializedName("calculation_option") val calculationOption: String?
    )

    /**
     * Sent as a single validation_code field.
     */
    data class ValidationBody(@SerializedName("validation_code") val validationCode: String)

    /**
     * errorType is the message the server answers a refused quote with; errorString is what the
     * screens show for it.
     */
    enum class QuoteErrorType(val errorType: String, @StringRes val errorString: Int) {
        // Each errorType must stay spelled exactly as the server sends it. A new server error
        // needs its own constant and string resource.
        INVALID_SESSION("invalid_session", R.string.quote_error_invalid_session),
        INVALID_VEHICLE("invalid_vehicle", R.string.quote_error_invalid_vehicle),
        BAD_REQUEST("bad_request", R.string.quote_error_bad_request),
        ZONE_CLOSED("zone_closed", R.string.quote_error_zone_closed),
        SESSION_NOT_FOUND("session_not_found", R.string.quote_error_session_not_found),
        ZONE_NOT_VEHICLE_BASED("zone_not_vehicle_based", R.string.quote_error_zone_not_vehicle_based),
        VALIDATION_NOT_ENABLED("validation_not_enabled", R.string.quote_error_validation_not_enabled),
        VALIDATION_CODE_REUSE("validation_code_reuse", R.string.quote_error_validation_code_reuse),
        NOT_FOUND("not_found", R.string.quote_error_not_found),
        INVALID_VALIDATION_CODE("invalid_validation_code", R.string.quote_error_invalid_validation_code),
        USER_VALIDATION_CODE_REUSE("user_validation_code_reuse", R.string.quote_error_user_validation_code_reuse),
        ARGUMENT_MISSING("argument_missing", R.string.quote_error_argument_missing),
        REQUEST_TIMED_OUT("request_timed_out", R.string.quote_error_request_timed_out)
    }
}
