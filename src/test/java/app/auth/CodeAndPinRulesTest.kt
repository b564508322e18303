/*
 * Checks, without any screen, the errors VerificationViewModel gives for a short, a wrong and a
 * right one-time code, and AuthViewModel's mismatch on PIN confirmation. The app's own component
 * and AuthClient talk to a Backend started on the port of the configured API URL, which is stopped
 * after each test. A local idleUntil drives the main looper until a condition holds or five
 * seconds pass. It never fails by itself, so each wait is followed by an assert.
 */
package app.auth

import android.os.Looper
import app.auth.entercode.VerificationViewModel
import app.auth.entercode.VerificationViewModel.ConfirmationResult.ConfirmationType
import app.controller.BaseController
import app.di.AppComponent
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.InvalidInputException
import io.parking.core.data.auth.MismatchedInputException
import io.parking.core.data.auth.WrongCredentialException
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CodeAndPinRulesTest {

    private val app = RuntimeEnvironment.getApplication() as BaseController
    private val component = app.injectorBuilder() as AppComponent
    private val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun shortOrWrongCodeIsAnErrorAndTheRightCodeTellsANewUser() {
        val email = "new@example.com"
        val auth = component.authClient()
        // The empty observer only makes the LiveData run the request.
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        val code = backend.state.codes.getValue(email)

        val verification = VerificationViewModel(code.length, code.length, auth)
        verification.setMethodAndSource(AuthService.Method.EMAIL, email, null)
        verification.enterCode("1")
        verification.confirm().observeForever { }
        idleUntil { verification.error.value != null }
        assertTrue(verification.error.value is InvalidInputException)

        // Keeps the length but changes every digit, each raised by one with 9 wrapping to 0, so
        // "4829" becomes "5930".
        verification.enterCode(code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        verification.confirm().observeForever { }
        // Waits for this error type, since the earlier error is still set.
        idleUntil { verification.error.value is WrongCredentialException }
        assertTrue(verification.error.value is WrongCredentialException)

        verification.enterCode(code)
        var result: VerificationViewModel.ConfirmationResult? = null
        verification.confirm().observeForever { if (it != null) result = it }
        idleUntil { result != null }
        assertEquals(ConfirmationType.NEW, result?.type)
    }

    @Test
    fun confirmingADifferentPinIsAMismatch() {
        val pin = AuthViewModel(4, component.authClient())
        pin.submitInput("1357")
        // The first entry becomes the expected one, so the differing second entry fails
        // validation.
        pin.setExpectedValue("1357")
        pin.submitInput("1358")
        assertTrue(!pin.validateInput(true))
        idleUntil { pin.error.value != null }
        assertTrue(pin.error.value is MismatchedInputException)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idle runs the queued main-thread tasks; the sleep lets background work such as
            // network replies arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
