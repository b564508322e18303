package app.auth

import android.content.Intent
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountJobsTest : SignInHarness() {

    @Test
    fun j7AcceptingTheTermsBeforeSignInLeadsToTheLogin() {
        val activity = launch(MainActivity::class.java)
        assertEquals(listOf("Terms of use", "Privacy policy"), texts(activity))
        activity.press("acceptButton")
        assertTrue(idleUntil { activity.router.backstack.last().controller.javaClass.simpleName == "PhoneLoginScreen" })
    }

    @Test
    fun j27ProfileEditIsSavedToTheBackend() {
        signIn()
        val activity = launch(ControllerActivity::class.java, Intent(app, ControllerActivity::class.java)
            .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.ACCOUNT_CONTROLLER))
        activity.type("emailAddressEditText", "new@example.com")
        activity.press("saveProfileButton")
        assertTrue(idleUntil { "Profile saved" in texts(activity) })
        assertEquals("new@example.com", backend.state.users.single().email)
    }
}
