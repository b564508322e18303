/*
 * Exercises the real dependency graph under Robolectric against a Backend listening on the
 * configured API port: the published injector, email sign-in through the auth client, and the
 * splash screen's gate. Work finishes on other threads and the main looper, so every wait goes
 * through idleUntil, which runs the looper until a condition holds or five seconds pass. The two
 * await overloads build on it for Completables and for LiveData of Resource.
 */
package app.di

import android.os.Looper
import androidx.lifecycle.LiveData
import app.controller.BaseController
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthService
import io.parking.core.ui.scenes.splash.SplashViewModel
import io.reactivex.Completable
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {

    private val app = RuntimeEnvironment.getApplication() as BaseController
    private val component = app.injectorBuilder() as AppComponent
    /**
     * The port comes from the apiUrl string resource, so app requests reach this Backend; tearDown
     * stops it after every test.
     */
    private val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun applicationStartsWithItsComponentAndPublishesTheInjector() {
        assertNotNull(Injector.component)
        assertEquals("support.localhost", m8.c_2.installedDomain)
    }

    @Test
    fun signInWithCodeAndPinStoresTokensAndAuthorizesCalls() {
        val email = "driver@example.com"
        // Registers the user with PIN 2580, the PIN that authenticate accepts below, while 1111 is
        // rejected.
        backend.state.addUser(email, null, "2580")
        val auth = component.authClient()

        await(auth.requestInitialToken(AuthService.Method.EMAIL, email))
        // The confirmation code is read from backend state, keyed by email.
        val code = backend.state.codes.getValue(email)
        val token = await(auth.confirm(AuthService.Method.EMAIL, email, code)).data!!.token

        // A wrong PIN ends the completable with an error; the right one completes with none, after
        // which an id token is stored and the user loads with the same email.
        assertTrue(await(auth.authenticate(AuthService.Method.EMAIL, email, "1111", token)) != null)
        assertEquals(null, await(auth.authenticate(AuthService.Method.EMAIL, email, "2580", token)))
        assertNotNull(component.tokenRepository().load("id_token").blockingGet())
        assertEquals(email, await(component.userRepository().load(true)).data!!.email)
    }

    @Test
    fun splashPassesWithoutSavedSignInAndWithoutRequiredUpdate() {
        val splash = component.viewModelFactory().create(SplashViewModel::class.java)
        // The empty observer keeps the LiveData active while its state is polled.
        splash.state.observeForever { }
        idleUntil { splash.state.value != SplashViewModel.SplashState.LOADING }
        assertEquals(SplashViewModel.SplashState.PASS, splash.state.value)
    }

    private fun idleUntil(done: () -> Boolean) {
        // Five-second cap: a condition never met ends the loop instead of hanging, and callers
        // assert afterwards.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Runs queued main-looper tasks; the sleep gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The error the completable ends with, or null when it completes. */
    private fun await(completable: Completable): Throwable? {
        val observer = completable.test()
        idleUntil { observer.isTerminated }
        // Fails the test when the five-second wait ran out before the completable ended.
        assertTrue(observer.isTerminated)
        return observer.errors().firstOrNull()
    }

    private fun <T> await(source: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        source.observeForever { last = it }
        // last holds the latest emission; the wait ends at the first non-null status other than
        // LOADING.
        idleUntil { last?.status.let { it != null && it != Status.LOADING } }
        // The resource's message is the failure text when the status is not SUCCESS.
        assertEquals(last?.message, Status.SUCCESS, last?.status)
        return last!!
    }
}
