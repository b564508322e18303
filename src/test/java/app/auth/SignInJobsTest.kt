package app.auth

import android.widget.EditText
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInJobsTest : SignInHarness() {

    private val phone = "+12035550123"

    private fun screens(activity: OnBoardingActivity) = activity.router.backstack.map { it.controller.javaClass.simpleName }

    /** J4's path: the number typed on the phone screen, "text me" pressed. */
    private fun requestPhoneCode(): OnBoardingActivity = launch(OnBoardingActivity::class.java).apply {
        (view("phoneNumberEditText") as EditText).setText("2035550123")
        press("acceptButton")
        idleUntil { screens(this).last() == "EnterCodeFragment" }
    }

    @Test
    fun j4PhoneLoginRequestsACodeAndShowsTheCodeScreen() {
        val activity = requestPhoneCode()
        assertTrue(backend.state.codes.containsKey(phone))
        assertEquals("EnterCodeFragment", screens(activity).last())
        assertTrue(texts(activity).contains("Enter the code sent to +1 203-555-0123"))
    }

    /** J5's path: the code from the backend typed on the code screen. */
    private fun enterPhoneCode(): OnBoardingActivity = requestPhoneCode().apply {
        type("editPinHidden", backend.state.codes.getValue(phone))
        idleUntil { screens(this).last() == "PinEntryFragment" }
    }

    @Test
    fun j5WrongCodeShowsAnErrorAndTheRightCodeAutoSubmitsToThePin() {
        val activity = requestPhoneCode()
        val code = backend.state.codes.getValue(phone)
        activity.type("editPinHidden", code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        assertTrue(idleUntil { "Wrong code" in texts(activity) })
        activity.type("editPinHidden", code)
        assertTrue(idleUntil { screens(activity).last() == "PinEntryFragment" })
    }

    @Test
    fun j6WeakPinIsRefusedThenANewPinIsCreatedAndConfirmed() {
        val activity = enterPhoneCode()
        activity.type("editPinHidden", "1234")
        activity.type("editPinHidden", "1234")
        assertTrue(idleUntil { "This PIN is too easy to guess. Please choose another." in texts(activity) })
        assertTrue(backend.state.users.isEmpty())
        activity.type("editPinHidden", "1357")
        activity.type("editPinHidden", "1357")
        assertTrue(idleUntil { backend.state.users.any { it.phone == phone && it.pin == "1357" } })
        idle(1000)
        assertEquals("PagerActivity", shadowOf(activity).nextStartedActivity?.component?.shortClassName?.substringAfterLast('.'))
    }

    @Test
    fun j3EmailLoginRequestsACode() {
        val activity = launch(OnBoardingActivity::class.java)
        activity.press("emailButton")
        activity.type("emailEditText", "driver@example.com")
        activity.press("acceptButton")
        assertTrue(idleUntil { screens(activity) == listOf("EmailLoginFragment", "EnterCodeFragment") })
        assertTrue(backend.state.codes.containsKey("driver@example.com"))
        assertTrue("Enter the code sent to driver@example.com" in texts(activity))
    }
}
