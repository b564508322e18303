/*
 * Exercises the client-side token refresh path against the fake backend. An OkHttp client chains
 * three interceptors: a global header interceptor, one that adds the stored id token, and one that
 * reacts to unauthorized answers by refreshing once and retrying. Before each test, setup starts
 * the backend on the apiUrl port, builds a token service against identityUrl, keeps tokens in a
 * shared preferences file, and logs a user in. The tests then move the backend clock forward so
 * the stored id token has expired, and check the refresh count, the stored token and the sign-out
 * event.
 */
package io.parking.core.data.api

import android.content.Context
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.BlockingTokenRefresher
import io.parking.core.data.auth.TokenClient
import io.parking.core.data.auth.TokenRepositoryImpl
import io.parking.core.data.auth.TokenService
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CheckAuthorizationInterceptorTest {

    private val backend = Backend()
    private lateinit var apiUrl: String
    private lateinit var tokenRepository: TokenRepositoryImpl
    private lateinit var tokenClient: TokenClient
    private lateinit var events: RxAuthorizationEventProvider
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        apiUrl = context.getString(R.string.apiUrl)
        backend.start(HttpUrl.get(apiUrl).port())

        val tokenService = Retrofit.Builder()
            .baseUrl(context.getString(R.string.identityUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(TokenService::class.java)
        // Tokens live in a preferences file named tokens; the tests read them back through both
        // the client and the repository.
        tokenRepository = TokenRepositoryImpl(context.getSharedPreferences("tokens", Context.MODE_PRIVATE))
        tokenClient = TokenClient(tokenService, tokenRepository)
        events = RxAuthorizationEventProvider()
        // One refresher instance is shared by the interceptor that adds the header and the one
        // that checks the answer.
        val refresher = BlockingTokenRefresher(tokenService, tokenRepository)
        // Application interceptors run in the order they were added, so the header is attached
        // before the response is checked.
        client = OkHttpClient.Builder()
            .addInterceptor(GlobalHeaderInterceptor())
            .addInterceptor(AddAuthorizationHeaderInterceptor(tokenRepository, refresher))
            .addInterceptor(CheckAuthorizationInterceptor(tokenClient, events, refresher))
            .build()

        val user = backend.state.addUser("driver@example.com", null, "2580")
        // Obtains real tokens before each test, so the first call carries an id token that the
        // backend issued.
        tokenClient.requestTokens(user.id, user.password).blockingAwait()
    }

    @After
    fun tearDown() = backend.stop()

    private fun getUser() = client.newCall(Request.Builder().url(apiUrl + "v1/parking/users").build()).execute()

    @Test
    fun expiredIdTokenIsRefreshedOnceAndTheCallRetried() {
        val firstIdToken = tokenClient.load("id_token").blockingGet().value
        // Moving the backend clock two hours ahead makes the token just issued count as expired.
        backend.state.clockOffsetMillis = 2 * 3600 * 1000L

        getUser().use { assertEquals(200, it.code()) }
        // One call causes exactly one refresh, and the retried request succeeds with the new
        // token.
        assertEquals(1, backend.state.refreshCount)
        assertNotEquals(firstIdToken, tokenClient.load("id_token").blockingGet().value)
        // A successful retry publishes no authorization event.
        assertNull(events.latestEvent())
    }

    @Test
    fun refusedRetrySignsOut() {
        backend.state.clockOffsetMillis = 2 * 3600 * 1000L
        // With idTokenSeconds at 0, the retry after the single refresh still gets 401.
        backend.state.settings.addProperty("idTokenSeconds", 0)

        getUser().use { assertEquals(401, it.code()) }
        assertEquals(1, backend.state.refreshCount)
        assertEquals(AuthorizationEventProvider.Event.UNAUTHORIZED, events.latestEvent())
        // Signing out also removes the stored id token, besides publishing UNAUTHORIZED.
        assertNull(tokenRepository.load("id_token").blockingGet())
    }
}
