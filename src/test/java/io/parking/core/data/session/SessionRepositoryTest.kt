/*
 * Follows a parking session through quote, start and extension against the fake backend. One
 * Retrofit client serves both the session and quote services; it is signed with an issued id token
 * and uses Gson adapters for OffsetDateTime and transaction types. The quote repository receives
 * the session repository, and a quote requested with a sessionId extends that session. Start calls
 * are wrapped as a NetworkUnboundResource. Every result is awaited by draining the main looper,
 * and here the await does not require SUCCESS, so an error result can be checked.
 */
package io.parking.core.data.session

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import backend.Backend
import com.google.gson.GsonBuilder
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkUnboundResource
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.ApiResponse
import io.parking.core.data.api.LiveDataCallAdapterFactory
import io.parking.core.data.api.OffsetDateTimeTypeAdapter
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.quote.QuoteRepository
import io.parking.core.data.quote.QuoteService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SessionRepositoryTest {

    private val backend = Backend()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ParkingDb::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        backend.stop()
        db.close()
    }

    @Test
    fun sessionStartsOnAPricedQuoteWhichItConsumesAndAnExtensionQuoteMovesItsEnd() {
        val apiUrl = RuntimeEnvironment.getApplication().getString(R.string.apiUrl)
        backend.start(HttpUrl.get(apiUrl).port())
        val user = backend.state.addUser("driver@example.com", null, "2580")
        val idToken = backend.state.issueTokens(user.id).get("id_token").asString
        // The adapters are registered because quotes and sessions carry OffsetDateTime values and
        // transactions carry a TransactionType.
        val retrofit = Retrofit.Builder().baseUrl(apiUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $idToken").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeTypeAdapter())
                .registerTypeAdapter(Transaction.TransactionType::class.java, TransactionTypeTypeAdapter())
                .create()))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
        val sessionService = retrofit.create(SessionService::class.java)
        val sessions = SessionRepository(AppExecutors(), db.sessionDao(), db.gatedSessionDetailsDao(), sessionService)
        val quotes = QuoteRepository(db.quoteDao(), retrofit.create(QuoteService::class.java), AppExecutors(), sessions)

        // Chapel Street sells 60 minutes for 2.50 and 120 for 5.00: 150 minutes cost three hours.
        val quote = await(quotes.requestQuote(OffsetDateTime.now(), 101, null, null, 150)).data!!
        assertEquals(7.5f, quote.paymentOptions[0].total)

        // The start request names the quote by id and pays by PayPal with the id pp-1.
        val start = SessionService.StartRequestBody(quote.id, SessionService.Payment("paypal", paypal = "pp-1"))
        val session = await(unbound(sessionService.start(start))).data!!
        // The session ends at the end time the quote gave.
        assertEquals(quote.endTime, session.endTime)
        // The started session is the only active one stored.
        assertEquals(listOf(session.id), await(sessions.getActiveSessionsAsLiveData()).data!!.map { it.id })

        // Starting again with the same quote gets 404, because the first start consumed the quote.
        val again = await(unbound(sessionService.start(start)))
        assertEquals(404, again.error?.code)

        // Passing sessionId makes this an extension quote for 60 more minutes on the existing
        // session.
        val extension = await(quotes.requestQuote(OffsetDateTime.now(), 101, null, null, 60, sessionId = session.id)).data!!
        await(unbound(sessionService.start(SessionService.StartRequestBody(extension.id, SessionService.Payment("paypal", paypal = "pp-1")))))
        // Reads the session again after the extension has been started.
        val extended = await(sessions.get(session.id)).data!!
        assertEquals(session.endTime!!.plusMinutes(60), extended.endTime)
        // A total of 10 is the first 7.5 plus 2.50 for the extra hour.
        assertEquals(10f, extended.total)
    }

    /** As SessionManager.createSession hands out the start call. */
    private fun unbound(call: LiveData<ApiResponse<Session>>) =
        object : NetworkUnboundResource<Session>(AppExecutors()) {
            // Returns the call passed in, so this resource only carries an already made request
            // into a Resource stream.
            override fun createCall() = call
        }.asLiveData()

    /**
     * Polls every 20 ms until a status other than LOADING or 5 seconds; returns the last value
     * whatever its status, and throws if nothing was emitted.
     */
    private fun <T> await(source: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        source.observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        while (last?.status.let { it == null || it == Status.LOADING } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return last!!
    }
}
