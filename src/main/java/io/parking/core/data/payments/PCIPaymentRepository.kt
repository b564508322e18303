/*
 * Exchanges a Google Pay token string for a payment token from PaymentTokenService on the IO
 * dispatcher. The string is parsed as JSON and sent as the request payload. Failures come back as
 * an error Resource rather than being thrown.
 */
package io.parking.core.data.payments

import com.google.gson.JsonParser
import io.parking.core.data.Resource
import kotlinx.coroutines.withContext
import logging.Logger
import app.support.DispatcherProvider

class PCIPaymentRepository(
    private val contextProvider: DispatcherProvider,
    private val service: PaymentTokenService,
) {

    suspend fun getPCITokenAsync(gPayToken: String): Resource<PaymentToken> {
        return withContext(contextProvider.getIo()) {
            try {
                // Malformed JSON throws here and lands in the catch block, which returns the
                // exception message.
                val tokenObject = JsonParser.parseString(gPayToken)
                val tokenService = service
                val data = PaymentTokenService.PaymentData(payload = tokenObject)
                val response = tokenService.getTokenAsync(data)
                if (response.isSuccessful) {
                    // The response body may be null, and it is passed on unchanged.
                    Resource.success(response.body())
                } else {
                    Logger.logError("!!! + ${response.code()} + thrown when retrieving payment token")
                    // Carries the HTTP status code in Resource.Error, with null data.
                    Resource.error("Network request failed", null, Resource.Error(response.code()))
                }
            } catch (e: Exception) {
                Logger.logException(e, "!!! Caught error retrieving payment token")
                Resource.error(e.message, null, null)
            }
        }
    }
}
