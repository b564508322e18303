/*
 * Gives account-area Robolectric tests a common base that each test's instance builds afresh. It
 * starts a Backend on the port of the app's apiUrl, and signIn drives AuthClient through request,
 * confirm and create, waiting on backend state between steps. launch and open record each
 * ActivityController so tearDown can destroy them newest first, then stop the backend and reset
 * remote config. texts, click, clickId and type read and drive the view tree, and each click then
 * runs the paused main looper for a fixed time, while idleUntil runs it until a condition holds or
 * ten seconds pass.
 */
package account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.controller.BaseController
import app.di.AppComponent
import app.config.FirebaseRemoteConfigSource
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.AuthService.ConfirmationResponse
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import okhttp3.HttpUrl
import java.time.Duration
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Shared set-up of the account-area job tests: backend replacement, sign-in through AuthClient, screens opened as the app opens them. */
abstract class AccountScreens {
    val app = RuntimeEnvironment.getApplication() as BaseController
    /**
     * Listens on the port taken from the app's apiUrl string, so the app's own calls reach it; it
     * starts as the instance is built, so it is up before any test body runs.
     */
    val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }
    /**
     * A getter, so each read calls injectorBuilder again instead of keeping one component.
     */
    val component get() = app.injectorBuilder() as AppComponent
    val email = "driver@example.com"
    /**
     * Evaluated on each read; the !! throws if the backend holds no user with this email, so read
     * it only after signIn.
     */
    val user get() = backend.state.findUser(email, null)!!

    init {
        // Done in init, so the ID is set before any test body runs.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1") // a device always has one
    }

    /**
     * Filled by launch, which open also goes through; the entry is added before setup, so a launch
     * whose setup throws is still torn down.
     */
    private val launched = mutableListOf<ActivityController<out Activity>>()

    /** Destroys what the test launched (their observers of static holders go with them), then stops the backend. */
    @After
    fun tearDown() {
        // Newest first, each inside runCatching, so one that is already destroyed or fails to stop
        // does not keep the rest or the backend from being torn down.
        launched.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Gives work posted by the destroyed activities 200 ms of looping before the backend goes
        // away.
        idle(200)
        backend.stop()
        // With no values this puts back the in-app defaults alone, so overrides set by one test do
        // not reach the next.
        remoteConfig()
    }

    /** The app's remote config with these values over its in-app defaults (set once the app has set its own). */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        // Called only for its effect; the result is discarded.
        component.settingsRepository()
        // Adding the pairs to the defaults map lets a key given here replace the in-app value of
        // the same key.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigSource.IN_APP_DEFAULTS + values)
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get()

    /**
     * Each step waits on the one before: the request makes the backend store a code for the email,
     * confirm sends that code and yields a token, and createUser uses the token with the fixed
     * 1357.
     */
    fun signIn() {
        val auth = component.authClient()
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        // idleUntil gives up silently after ten seconds; if no code arrived by then, getValue on
        // the next line throws.
        idleUntil { backend.state.codes[email] != null }
        var confirmed: ConfirmationResponse? = null
        // it?.data ?: confirmed keeps the first non-null data, so later emissions without data do
        // not clear it.
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { confirmed = it?.data ?: confirmed }
        idleUntil { confirmed != null }
        var done = false
        // Success and error both set done, so the wait ends either way.
        auth.createUser(AuthService.Method.EMAIL, email, "1357", confirmed!!.token).subscribe({ done = true }, { done = true })
        idleUntil { done }
    }

    /** ControllerActivity with CONTROLLER_KEY, as AccountFragment builds the intent. */
    fun open(type: ControllerType, extras: Intent.() -> Unit = {}): ControllerActivity {
        // Both flags are set false, and extras is applied last, so a test can add keys or override
        // these.
        val intent = Intent(app, ControllerActivity::class.java).putExtra("BUNDLE_IS_OPEN_SESSION", false)
            .putExtra("BUNDLE_IS_EV_CHARGING", false).putExtra("CONTROLLER_KEY", type).apply(extras)
        // 1500 ms of looping after setup lets the controller's screen load before the test reads
        // it.
        return launch(ControllerActivity::class.java, intent).also { idle(1500) }
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * Depth first in child order; a view that is not VISIBLE drops its whole subtree, and blank
     * texts are skipped. Example: a visible layout holding a visible "Save" and a GONE "Cancel"
     * gives ["Save"].
     */
    private fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()

    fun click(activity: Activity, text: String) {
        // Depth-first search for the first shown TextView whose whole text equals the target.
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text && view.isShown) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // A dialog is searched only while it is still showing, and only when the activity's own
        // tree has no match.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        // On no match the error lists the texts of both trees, to show what was on screen.
        var view = find(activity.window.decorView) ?: dialog?.let(::find) ?: error("no \"$text\" in ${texts(activity)} ${dialog?.let(::texts)}")
        // Climbs from the matched text to the nearest ancestor with a click listener; if none has
        // one, it stops at the root view and clicks that.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle(1500)
    }

    /** Clicks the view with this id (or its nearest clickable parent; a LoadingButton's button). */
    fun clickId(activity: Activity, id: Int) {
        var view: View = activity.findViewById<View>(id) ?: error("no view $id in ${texts(activity)}")
        // For a LoadingButton the click goes to its button property instead of the wrapper.
        if (view is LoadingButton) view = view.button!!
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle(1500)
    }

    /**
     * Sets the text directly with no looping; a later click or idle runs whatever the change
     * posted.
     */
    fun type(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<TextView>(id).text = text }

    /**
     * Alternates 20 ms of looper time with 20 ms of real sleep until the wall-clock budget is
     * spent, so other threads such as the backend's can answer. The looper therefore advances by
     * about half of millis: idle(1500) runs about 37 rounds, roughly 750 ms of looper time.
     */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
    }

    /**
     * done is checked before each round; after ten seconds of wall time it returns without
     * failing, so callers assert afterwards.
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
    }
}
