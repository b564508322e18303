/*
 * Drives the account flows on Robolectric: the terms screen before and after sign-in, the profile,
 * deleting the account and signing out. Each test seeds the in-process backend through
 * backend.state, signs in through the inherited harness, opens an activity and acts on it by
 * visible text or view id name. With the looper paused, nothing runs on the main thread until the
 * harness idles it. The asserts therefore poll with idleUntil for backend records, the router's
 * top controller or the next activity asked for.
 */
package app.auth

import android.content.DialogInterface
import android.content.Intent
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import org.robolectric.Shadows.shadowOf
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountJobsTest : SignInHarness() {

    @Test
    fun acceptingTheTermsBeforeSignInLeadsToTheLogin() {
        // With nobody signed in, MainActivity opens on the terms; texts are collected in view-tree
        // order, so the list checks order as well as content.
        val activity = launch(MainActivity::class.java)
        assertEquals(listOf("Terms of use and privacy policy", "Terms of use", "Privacy policy", "Accept"), texts(activity))
        activity.tap("Accept")
        assertTrue(idleUntil { activity.router.backstack.last().controller.javaClass.simpleName == "PhoneLoginScreen" })
    }

    @Test
    fun profileShowsTheUserAndItsEditIsSavedToTheBackend() {
        // The profile object is kept and read again after saving, so the final assert relies on
        // the backend writing the edit into this same record.
        val profile = backend.state.records(backend.state.addUser("driver@example.com", null, "1357")).profile
        profile.addProperty("first_name", "Rowan"); profile.addProperty("last_name", "Pike")
        // The default address and PIN match the user just added, so sign-in takes the
        // existing-user path.
        signIn()
        val activity = account()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Rowan", "Pike", "driver@example.com")))
        // An e-mail user's address is locked; the names are theirs to change.
        assertFalse(activity.view("emailAddressEditText").isEnabled)
        activity.type("lastNameEditText", "Hale")
        activity.tap("Save")
        assertTrue(idleUntil { "Profile saved" in texts(activity) })
        assertEquals("Hale", profile["last_name"].asString)
    }

    /**
     * Peeks without consuming and gives the simple class name, or null; ".ui.PagerActivity" and a
     * fully qualified name both become "PagerActivity".
     */
    private fun started(activity: android.app.Activity) = shadowOf(activity).peekNextStartedActivity()?.component?.shortClassName?.substringAfterLast('.')
    private fun screens(activity: OnBoardingActivity) = activity.router.backstack.map { it.controller.javaClass.simpleName }

    private fun account() = launch(ControllerActivity::class.java, Intent(app, ControllerActivity::class.java)
        .putExtra("CONTROLLER_KEY", ControllerActivity.Companion.ControllerType.ACCOUNT_CONTROLLER))

    @Test
    fun signedInUserWithNewTermsAcceptsThemAndGoesOn() {
        // The added user has accepted no terms, so the terms screen comes back even after sign-in.
        backend.state.addUser("driver@example.com", null, "1357")
        signIn()
        val activity = launch(MainActivity::class.java)
        assertEquals(listOf("Terms of use and privacy policy", "Terms of use", "Privacy policy", "Accept"), texts(activity))
        activity.tap("Terms of use")
        assertTrue(idleUntil { activity.router.backstack.last().controller.javaClass.simpleName == "BottomSheetController" })
        assertEquals("file:///android_asset/terms.html", shadowOf(activity.view("webView") as android.webkit.WebView).lastLoadedUrl)
        assertTrue(app.assets.open("terms.html").reader().readText().contains("<h1>"))
        // Pops the sheet so the terms screen with its Accept button is on top again.
        activity.router.handleBack()
        activity.tap("Accept")
        val records = backend.state.records(backend.state.users.single())
        assertTrue(idleUntil { records.acceptedTerms == mapOf("terms" to "3.0", "privacy" to "2.1") })
        assertEquals("PagerActivity", started(activity))
    }

    @Test
    fun deleteAccountRemovesTheUserAndShowsOnboarding() {
        signIn()
        val activity = account()
        activity.tap("Delete account")
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { backend.state.users.isEmpty() })
        assertTrue(idleUntil { started(activity) == "OnBoardingActivity" })
    }

    @Test
    fun signOutClearsTheTokensAndShowsOnboarding() {
        signIn()
        val activity = account()
        val toolbar = activity.view("toolbar") as androidx.appcompat.widget.Toolbar
        // Sign-out is a toolbar menu item, not visible text, so it is triggered by its id; true
        // means the menu handled it.
        assertTrue(toolbar.menu.performIdentifierAction(com.passportparking.mobile.newhaven.R.id.action_sign_out, 0))
        idle(300)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(idleUntil { started(activity) == "OnBoardingActivity" })
        var loggedIn: Boolean? = null
        component.authClient().isLoggedIn().subscribe { loggedIn = it }
        assertTrue(idleUntil { loggedIn == false })
        // follow launches the onboarding from the sent intent so its backstack can be read; it
        // should end on the phone login.
        assertTrue(screens(follow(activity) as OnBoardingActivity).last() == "PhoneLoginScreen")
    }

    @Test
    fun decliningNewTermsClosesTheAppWithoutAcceptingThem() {
        backend.state.addUser("driver@example.com", null, "1357")
        signIn()
        val activity = launch(MainActivity::class.java)
        activity.onBackPressed()
        idle(300)
        assertTrue(activity.isFinishing)
        // Declining starts nothing and leaves the user's accepted terms empty.
        assertEquals(null, started(activity))
        assertTrue(backend.state.records(backend.state.users.single()).acceptedTerms.isEmpty())
    }
}
