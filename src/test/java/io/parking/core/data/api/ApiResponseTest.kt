/*
 * Checks how ApiResponse classifies Retrofit responses by status code, and how BasicErrorParser
 * takes the message field out of a JSON error body.
 */
package io.parking.core.data.api

import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class ApiResponseTest {

    /**
     * Builds a raw OkHttp response with the given code and a JSON body whose message is Invalid
     * PIN, wrapped as a Retrofit error.
     */
    private fun error(code: Int): ApiResponse<String> {
        val raw = okhttp3.Response.Builder().code(code).message("status $code").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://127.0.0.1/").build()).build()
        val body = ResponseBody.create(MediaType.get("application/json"), """{"message":"Invalid PIN"}""")
        return ApiResponse(Response.error(body, raw), BasicErrorParser())
    }

    @Test
    fun successIsTwoHundredsOnly() {
        // A code of 299 counts as success and 300 does not, which marks the edges of the accepted
        // range.
        assertTrue(ApiResponse(Response.success(299, "ok"), BasicErrorParser()).isSuccessful())
        assertFalse(error(300).isSuccessful())
        assertEquals("Invalid PIN", error(401).errorMessage)
        assertTrue(error(500).isServerError())
    }
}
