/*
 * Drives the app's real activities under Robolectric against the Backend replacement. The Backend
 * is started on the apiUrl's port whenever a test instance is built, and it is stopped after each
 * test along with the tracked activities. Tests sign in through the app's own auth client
 * (signIn), then open screens with launch, which also idles for 1.5 seconds. Because the looper
 * runs in PAUSED mode, every wait drains the main looper by hand in a loop with short sleeps. The
 * checks cover the terms gate, the pager's pages and push registration, back navigation, sign-out
 * on an unauthorized event, the push dialog, and that each ControllerType opens.
 */
package io.parking.core.ui.hub

import app.ui.OpenActivities
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.controller.BaseController
import app.di.AppComponent
import app.notifications.holder.NotificationsHolder
import backend.Backend
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.api.AuthorizationEventProvider
import io.parking.core.data.auth.AuthService
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.activities.main.MainActivity
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import io.parking.core.ui.scenes.pager.PagerActivity
import io.parking.core.ui.scenes.pager.notifications.FirebaseMessagingService
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The app's activities driven against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HubJobsTest {

    /**
     * The component comes from the app's own injector, so the auth client and event provider used
     * below are the ones the activities see.
     */
    private val app = RuntimeEnvironment.getApplication() as BaseController
    private val component = app.injectorBuilder() as AppComponent
    /**
     * JUnit builds a new instance for each test, so each test gets a new server whose state is
     * loaded from the seed file.
     */
    private val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }

    @After
    fun tearDown() {
        // launch registers every activity it opens with OpenActivities.track, which is what lets
        // them all be closed here.
        OpenActivities.closeAll()
        backend.stop()
    }

    @Test
    fun startShowsTermsGateSignedOutAndOpensThePagerSignedIn() {
        // Signed out, MainActivity must show the terms text and start no other activity.
        val gate = launch(MainActivity::class.java)
        assertTrue(shows(gate, "Terms of use"))
        assertEquals(null, shadowOf(gate).nextStartedActivity)

        signIn()
        val main = launch(MainActivity::class.java)
        // The terms passed, the start screen (splash) hands over to the onboarding, which goes home.
        val end = System.currentTimeMillis() + 10000
        // Waits up to 10 seconds for MainActivity to start its next activity, advancing the paused
        // looper by 20 ms each pass. peek leaves the intent queued, so nextStartedActivity below
        // can take it.
        while (shadowOf(main).peekNextStartedActivity() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20) }
        // Robolectric records started intents but does not launch them, so the onboarding is
        // launched by hand from MainActivity's intent.
        val onboarding = launch(OnBoardingActivity::class.java, shadowOf(main).nextStartedActivity)
        assertEquals(PagerActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun pagerOpensOnActiveSessionRegistersPushGoesBackAndSignsOutOnUnauthorized() {
        val user = signIn()
        val pager = launch(PagerActivity::class.java)
        val pages = pager.findViewById<ViewPager2>(R.id.viewpager)
        // The pager holds three pages and starts on the middle one, index 1.
        assertEquals(3, pages.adapter!!.itemCount)
        assertEquals(1, pages.currentItem)
        // single() fails unless exactly one push subscription was registered for the user while
        // the pager launched. Its token must equal the Firebase token, and its device must equal
        // the ANDROID_ID that signIn set.
        val subscription = backend.state.records(user).pushSubscriptions.single()
        assertEquals(FirebaseMessaging.getInstance().getToken().result, subscription["registration_token"].asString)
        assertEquals(user.id.toString(), subscription["user_id"].asString)
        assertEquals("device-1", subscription["device_id"].asString)

        // After jumping to the last page, a back press must return to page 1 instead of closing
        // the pager.
        pages.setCurrentItem(2, false)
        pager.onBackPressed()
        idle(500)
        assertEquals(1, pages.currentItem)

        // An UNAUTHORIZED event must send the user to OnBoardingActivity; only the simple class
        // name is compared.
        component.authorizationEventProvider().push(AuthorizationEventProvider.Event.UNAUTHORIZED)
        idle(500)
        assertEquals("OnBoardingActivity", shadowOf(pager).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun sessionEndedPushShowsTheDialogOverThePagerAndIsMarkedHandled() {
        signIn()
        launch(PagerActivity::class.java)
        // The push is delivered straight to a service built by Robolectric, with the pager already
        // open.
        Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage(mapOf("type" to "session_ended"), RemoteMessage.Notification("Session ended", "Your parking session has ended")))
        idle(500)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Once the dialog has handled the push, the holder's value is expected to be cleared to
        // null.
        assertEquals(null, NotificationsHolder.liveData.value)
    }

    @Test
    fun everyControllerTypeOpensItsScreen() {
        signIn()
        // The first seeded zone supplies the zone id and zone JSON passed to every controller.
        val zone = backend.state.seed.getAsJsonArray("zones")[0].asJsonObject
        // The filter collects each failing type and prints its error, so one run reports all
        // failures at once against an empty list.
        val failed = ControllerType.values().filter { type ->
            val conversations = m8.c_2.conversationsShown.size
            val intent = Intent(app, ControllerActivity::class.java).putExtra("CONTROLLER_KEY", type)
                .putExtra("BUNDLE_SESSION_ID", 1L).putExtra("BUNDLE_ZONE_ID", zone["id"].asString)
                .putExtra("BUNDLE_SELECTED_ZONE", zone.toString())
                .putExtra("QUICK_PARK_BUNDLE_KEY", Bundle()).putExtra("ADD_TIME_BUNDLE_KEY", Bundle())
            // runCatching turns a crash during launch into null, and a null counts as a failure.
            val opened = runCatching { launch(ControllerActivity::class.java, intent) }
                .onFailure { println("$type: $it") }.getOrNull()
            // Support hands over to the help desk's conversation (m8.c_2) and closes, having no screen of its own.
            val support = type == ControllerType.SUPPORT_CONTROLLER
            val shown = if (support) m8.c_2.conversationsShown.size - conversations else opened?.router?.backstackSize
            // A type passes only when its activity was created, is finishing exactly when it is
            // support, and shows one thing. For support that is one new conversation; for the
            // others it is a backstack of one controller. For example, a non-support type whose
            // router holds two controllers fails.
            opened == null || opened.isFinishing != support || shown != 1
        }
        assertEquals(emptyList<ControllerType>(), failed)
    }

    private fun signIn(): backend.State.User {
        val email = "driver@example.com"
        // The user signs in by e-mail with PIN 2580 and no phone number.
        val user = backend.state.addUser(email, null, "2580")
        // Each seeded terms document is recorded as accepted at "major.minor"; for example, major
        // 2 and minor 1 give "2.1".
        backend.state.seed.getAsJsonArray("terms").map { it.asJsonObject }.forEach {
            backend.state.records(user).acceptedTerms[it["id"].asString] = "${it["major"].asLong}.${it["minor"].asLong}"
        }
        // The notification permission and a fixed ANDROID_ID are set before sign-in, so the
        // pager's later push registration can be checked against "device-1".
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1") // a device always has one
        val auth = component.authClient()
        // The three steps must run in order: request a code, confirm it with the code the backend
        // stored, then authenticate with the PIN and the confirmation token. Observing keeps each
        // LiveData active until idleUntil sees its result.
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        var token: String? = null
        // The elvis keeps a token already received if a later emission carries none.
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { token = it?.data?.token ?: token }
        idleUntil { token != null }
        val login = auth.authenticate(AuthService.Method.EMAIL, email, "2580", token!!).test()
        // This waits until the login stream completes or fails; the test goes on either way.
        idleUntil { login.isTerminated }
        return user
    }

    /**
     * setup() takes the activity through create, start and resume, and the 1.5-second idle then
     * lets its posted work run.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T =
        OpenActivities.track(Robolectric.buildActivity(type, intent)).setup().get().also { idle(1500) }

    /**
     * The result is true when any view rendering the text is shown, meaning it and all its
     * ancestors are visible.
     */
    private fun shows(activity: Activity, text: String) =
        ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .any { it.isShown }

    /**
     * This runs for wall-clock time, draining the main looper every 20 ms.
     */
    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Stops after 10 seconds even if done never turns true, leaving later steps or assertions to
     * fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
