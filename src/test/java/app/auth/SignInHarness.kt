package app.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.controller.BaseController
import app.di.AppComponent
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.ui.widgets.LoadingButton
import io.parking.core.data.auth.AuthService.ConfirmationResponse
import okhttp3.HttpUrl
import org.junit.After
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared by area 5's job tests: the backend replacement, launching activities, finding views, signing in. */
abstract class SignInHarness {
    val app = RuntimeEnvironment.getApplication() as BaseController
    val component get() = app.injectorBuilder() as AppComponent
    val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }

    init {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1") // a device always has one
    }

    private val launched = mutableListOf<ActivityController<out Activity>>()

    /** Destroys what the test launched (a code screen left open keeps its SMS relay in the app-wide broadcast manager), then stops the backend. */
    @After
    fun stopBackend() {
        launched.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle(200)
        backend.stop()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get().also { idle(1500) }

    /** The activity the given one started, launched from the intent it sent. */
    fun follow(activity: Activity): Activity {
        val next = shadowOf(activity).nextStartedActivity!!
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun Activity.view(name: String): View =
        window.decorView.findViewById(resources.getIdentifier(name, "id", packageName))
            ?: error("no #$name in ${texts(this)}")

    /** Clicks the view, or the button inside a LoadingButton, then lets the app run. */
    fun Activity.press(name: String) {
        view(name).let { (it as? LoadingButton)?.button ?: it }.performClick()
        idle(300)
    }

    /** Focuses the field and types the text into it. */
    fun Activity.type(name: String, text: String) {
        (view(name) as EditText).apply { requestFocus(); setText(text) }
        idle(300)
    }

    /** Clicks the shown view whose text is [text], or the nearest clickable view holding it. */
    fun pressText(text: String, root: View = ShadowDialog.getLatestDialog().window!!.decorView) {
        var view = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .first { it.isShown && (it as TextView).text.toString() == text }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle(300)
    }

    /** Presses the control that shows [text] on this activity's screen, as a user reads it. */
    fun Activity.tap(text: String) = pressText(text, window.decorView)

    /** Presses the given button of the dialog shown last. */
    fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        idle(300)
    }

    /** Taps the row with the given text in the bottom sheet of options the activity shows. */
    fun FragmentActivity.option(text: String) {
        val list = supportFragmentManager.findFragmentByTag("bottom sheet")!!.requireView() as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text) }.single { it.text == text }.performClick()
        idle(300)
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()

    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
    }

    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        return done()
    }

    /** Signs in through the app's AuthClient: code by e-mail, confirm, then create the user or enter the PIN. */
    fun signIn(email: String = "driver@example.com", pin: String = "1357") {
        val auth = component.authClient()
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        var confirmed: ConfirmationResponse? = null
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { confirmed = it?.data ?: confirmed }
        idleUntil { confirmed != null }
        val login = if (confirmed!!.userExists) auth.authenticate(AuthService.Method.EMAIL, email, pin, confirmed!!.token)
            else auth.createUser(AuthService.Method.EMAIL, email, pin, confirmed!!.token)
        var done = false
        login.subscribe({ done = true }, { done = true })
        idleUntil { done }
    }
}
