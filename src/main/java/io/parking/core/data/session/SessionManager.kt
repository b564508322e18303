package io.parking.core.data.session

import androidx.lifecycle.LiveData

import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.isEquivalentTo
import io.parking.core.data.quote.isWalletOnly

import util.ItemIconPair

import reporting.Reporter

/**
 * [SessionManager] handles interactions from the rest of the application with respect to [Session].
 */
class SessionManager(
    val appExecutors: AppExecutors,
    val service: SessionService,
    val dao: SessionDao,
    val crashReporter: Reporter
) {
    /**
     * One quote/result pair is shared by both createSession overloads. Only the most recent quote
     * is remembered.
     */
    private var lastSessionCreateQuote: Quote? = null
    private var lastSessionCreateResult: LiveData<Resource<Session>>? = null

    /**
     * Creates a session on the server, reusing the previous result for an equivalent quote.
     */
    fun createSession(
        quote: Quote,
        body: SessionService.StartRequestBody
    ): LiveData<Resource<Session>> {
        val existingQuote = lastSessionCreateQuote
        val existingResult = lastSessionCreateResult

        // An equivalent quote gets the earlier LiveData back, and no second start request is made
        // for it, unless the earlier request failed.
        if (existingQuote != null && existingResult != null && existingQuote.isEquivalentTo(quote) &&
            existingResult.value?.status != Status.ERROR) {
            return existingResult
        }

        // Report wallet-only quotes whose wallet payment also carries a PayPal or third party source.
        if (quote.isWalletOnly) {
            if (body.payment?.type == "wallet") {
                if (body.payment?.paypal != null || body.payment?.third_party != null) {
                    crashReporter.report(
                        Exception("Create session wallet only"),
                        ItemIconPair("quote id", quote.id.toString()),
                        ItemIconPair("body", body.toString())
                    )
                }
            }
        }

        // The quote is stored before the request is built. The matching result is stored once
        // asLiveData returns.
        lastSessionCreateQuote = quote

        // A successful server response is written to the dao. Observers of dao queries then see
        // the new session.
        return object : NetworkUnboundResource<Session>(appExecutors) {
            override fun saveCallResult(item: Session) {
                dao.insert(item)
            }

            override fun createCall(): LiveData<ApiResponse<Session>> {
                return service.start(body)
            }
        }.asLiveData().apply { lastSessionCreateResult = this }
    }

    /**
     * Same caching as the StartRequestBody overload, without the wallet-only report.
     */
    fun createSession(
        quote: Quote,
        body: SessionService.ValidationStartRequestBody
    ): LiveData<Resource<Session>> {
        val existingQuote = lastSessionCreateQuote
        val existingResult = lastSessionCreateResult

        // The cache is shared, so an equivalent quote may return a result created by the other
        // overload's body type.
        if (existingQuote != null && existingResult != null && existingQuote.isEquivalentTo(quote) &&
            existingResult.value?.status != Status.ERROR) {
            return existingResult
        }

        lastSessionCreateQuote = quote

        return object : NetworkUnboundResource<Session>(appExecutors) {
            override fun saveCallResult(item: Session) {
                dao.insert(item)
            }

            override fun createCall(): LiveData<ApiResponse<Session>> {
                return service.start(body)
            }
        }.asLiveData().apply { lastSessionCreateResult = this }
    }
}
