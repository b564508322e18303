// The README's start command: a Robolectric run that starts the app as a user would, for people
// to look at, not a test (surefire leaves it out of `mvn test`; `-Dtest=StartExample` runs it).
// It gives the device an ANDROID_ID, brings up the backend replacement on apiUrl's loopback port,
// optionally signs in through the app's own AuthClient (code by e-mail, confirm, PIN) when
// -Dstart.signIn=true, launches the manifest's launcher activity and prints the visible texts and
// the view tree.
package start

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.controller.BaseController
import app.di.AppComponent
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.AuthService.ConfirmationResponse
import okhttp3.HttpUrl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartExample {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as BaseController
        // The device's own id, which every device has and Robolectric leaves unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a2e81d04b76")
        val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }
        try {
            if (System.getProperty("start.signIn") == "true") signIn(app.injectorBuilder() as AppComponent, backend)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(launch.component!!.className) as Class<Activity>
            var activity: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
            idle(2000)
            // Follow the activities the app starts (terms gate, onboarding or pager).
            while (true) {
                // Intents outside the app (the permission request) end the walk.
                val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: break
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                idle(2000)
            }
            println("== ${activity.javaClass.simpleName}: visible texts")
            val root = activity.window.decorView
            texts(root).forEach { println("  $it") }
            println("== view tree")
            tree(root, "")
        } finally {
            backend.stop()
        }
    }

    private fun signIn(component: AppComponent, backend: Backend) {
        val email = System.getProperty("start.email", "driver@example.com")
        val auth = component.authClient()
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        var confirmed: ConfirmationResponse? = null
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { confirmed = it?.data ?: confirmed }
        idleUntil { confirmed != null }
        val pin = System.getProperty("start.pin", "1357")
        val login = if (confirmed!!.userExists) auth.authenticate(AuthService.Method.EMAIL, email, pin, confirmed!!.token)
            else auth.createUser(AuthService.Method.EMAIL, email, pin, confirmed!!.token)
        var done = false
        login.subscribe({ done = true }, { println("== sign-in failed: $it"); done = true })
        idleUntil { done }
        println("== signed in as $email")
    }

    private fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()

    private fun tree(view: View, indent: String) {
        val id = if (view.id != View.NO_ID && view.id ushr 24 != 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        val shown = if (view.visibility == View.VISIBLE) "" else " (hidden)"
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text$shown")
        if (view is ViewGroup) (0 until view.childCount).forEach { tree(view.getChildAt(it), "$indent  ") }
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
