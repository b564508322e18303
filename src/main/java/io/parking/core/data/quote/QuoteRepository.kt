/*
 * Asks the server for quotes and validation codes and writes each answer where the rest of the app
 * reads it. requestQuote packs its arguments into a QuoteRequestBody. It inserts the returned
 * quote into the quotes table, where getQuote finds it by id. addValidationCodeToActiveSession
 * returns a session rather than a quote, so it hands that session to SessionRepository.save and
 * does not use its own dao.
 */
package io.parking.core.data.quote

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import org.threeten.bp.OffsetDateTime

class QuoteRepository(
    private val dao: QuoteDao,
    private val service: QuoteService,
    private val appExecutors: AppExecutors,
    private val sessionRepository: SessionRepository
) {

    /**
     * Reads only the database, so it gives no quote until one with that id has been stored, for
     * example by requestQuote.
     */
    fun getQuote(id: Long): LiveData<Quote> = dao.getQuote(id)

    /**
     * Each quote is kept, so the payment screens can read it back by id.
     */
    fun requestQuote(
        startTime: OffsetDateTime,
        zoneId: Long,
        spaceId: Long?,
        vehicleId: Long?,
        durationInMinutes: Long,
        sessionId: Long? = null,
        option: CalculationOption? = null
    ): LiveData<Resource<Quote>> =
        object : NetworkUnboundResource<Quote>(appExecutors) {
            // option?.value turns the enum into the string the request carries, so QuickPark
            // becomes quick_park. A null option leaves calculationOption null.
            override fun createCall(): LiveData<ApiResponse<Quote>> = service.requestQuote(
                QuoteService.QuoteRequestBody(startTime, durationInMinutes, zoneId, spaceId, vehicleId, sessionId, option?.value)
            )

            override fun saveCallResult(item: Quote) {
                dao.insert(item)
            }
        }.asLiveData()

    /**
     * The validated session replaces the stored one.
     */
    fun addValidationCodeToActiveSession(sessionId: Long, validationCode: String): LiveData<Resource<Session>> =
        object : NetworkUnboundResource<Session>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Session>> =
                service.addValidationCode(sessionId, QuoteService.ValidationBody(validationCode))

            override fun saveCallResult(item: Session) {
                // The session goes to the sessions table through SessionRepository, not to quotes.
                sessionRepository.save(item)
            }
        }.asLiveData()
}
