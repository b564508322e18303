package io.parking.core.data.api

import retrofit2.Response

import logging.Logger

/**
 * Wrapper around a Retrofit2 response,
 * The response can be successful or failure. If it is failure
 * it wraps its state in a message.
 * A 5xx status code will be a server error.
 */
class ApiResponse<T> {

    val code: Int
    val body: T?
    val totalCount: Int?
    val errorMessage: String?

    constructor(error: Throwable) {
        // A thrown error has no HTTP status, so 500 is recorded and isServerError() reports true.
        code = 500
        body = null
        totalCount = null
        errorMessage = error.message
    }

    constructor(response: Response<T>, errorParser: ErrorParser) {
        code = response.code()
        // Null when the X-Total-Count header is absent.
        totalCount = response.headers().get("X-Total-Count")?.toInt()

        if (response.isSuccessful) {
            body = response.body()
            errorMessage = null
        } else {
            var msg: String? = if (response.errorBody() == null) {
                null
            } else {
                // The error body can be read only once; a parser failure is logged and falls
                // through to the status message.
                try {
                    response.errorBody()?.string()?.let {
                        errorParser.getError(it)
                    }
                } catch (e: Exception) {
                    Logger.error(e, "Could not parse error")
                    null
                }
            }

            // Blank or missing parsed messages fall back to the HTTP status message.
            if (msg == null || msg.trim { it <= ' ' }.isEmpty()) {
                msg = response.message() ?: "An error occurred"
            }
            errorMessage = msg
            body = null
        }
    }

    fun isServerError() = 500 <= code && code < 601
    fun isSuccessful() = code in 200..299

    override fun toString(): String {
        return "ApiResponse(code=$code, totalCount=$totalCount, body=$body, errorMessage=$errorMessage)"
    }


}
