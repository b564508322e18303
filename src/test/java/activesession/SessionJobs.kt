// Shared set-up for the session job tests: the backend replacement on apiUrl's port, a driver
// signed in through the app's AuthClient, a session started through the app's repositories
// (free, with a seed validation code), and the activities the app opens.
package activesession

import app.ui.OpenActivities
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.FirebaseRemoteConfigSource
import app.controller.BaseController
import app.di.AppComponent
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.AuthService.ConfirmationResponse
import io.parking.core.data.quote.Quote
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionService
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import okhttp3.HttpUrl
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.threeten.bp.OffsetDateTime
import rateview.RatePickerView

class SessionJobs {
    val app = RuntimeEnvironment.getApplication() as BaseController
    val component = app.injectorBuilder() as AppComponent
    val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }
    val records get() = backend.state.records(backend.state.users.single())

    /** Signs in and starts a one-hour session in zone 101; the find-parking page is switched off. */
    fun signInAndPark(minutes: Long = 60): Session {
        signIn()
        return park(101, null, minutes)
    }

    fun signIn() {
        component.settingsRepository()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            FirebaseRemoteConfigSource.IN_APP_DEFAULTS + (FirebaseRemoteConfigSource.FIND_PARKING_ENABLED to false))
        val email = "driver@example.com"
        val auth = component.authClient()
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        var confirmed: ConfirmationResponse? = null
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { confirmed = it?.data ?: confirmed }
        idleUntil { confirmed != null }
        var done = false
        auth.createUser(AuthService.Method.EMAIL, email, "1357", confirmed!!.token).subscribe({ done = true }, { done = true })
        idleUntil { done }
    }

    /** Starts a session (free, with a seed validation code) in [zoneId], on [spaceId] if given. */
    fun park(zoneId: Long, spaceId: Long?, minutes: Long, code: String = "VALIDATE1"): Session {
        var quote: Quote? = null
        component.quoteRepository().requestQuote(OffsetDateTime.now(), zoneId, spaceId, null, minutes).observeForever { quote = it?.data ?: quote }
        idleUntil { quote != null }
        var session: Session? = null
        component.sessionManager().createSession(quote!!, SessionService.ValidationStartRequestBody(quote!!.id, code))
            .observeForever { session = it?.data ?: session }
        idleUntil { session != null }
        return session!!
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T =
        OpenActivities.track(Robolectric.buildActivity(type, intent)).setup().get().also { idle(1500) }

    fun controller(type: ControllerType, vararg extras: Pair<String, Long>): ControllerActivity =
        launch(ControllerActivity::class.java, Intent(app, ControllerActivity::class.java).putExtra("CONTROLLER_KEY", type)
            .apply { extras.forEach { putExtra(it.first, it.second) } })

    fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Taps the clickable view that holds the shown text. */
    fun tap(root: View, text: String) {
        var view: View? = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown }
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle(500)
    }

    /**
     * On home: add time to the session, the picker stepped up once (one hour to two) once it has the
     * session's rate, and confirm once the two hours are priced.
     */
    fun addTwoHoursFromHome(pager: Activity, beforeConfirm: () -> Unit = {}) {
        idleUntil { "Add time" in texts(pager) }
        tap(pager.window.decorView, "Add time")
        val picker = { pager.findViewById<ViewGroup>(R.id.lorlaVo)?.getChildAt(0) as? RatePickerView }
        idleUntil { picker()?.increments?.isNotEmpty() == true }
        shadowOf((picker()!!.getChildAt(0) as ViewGroup).getChildAt(2)).checkedPerformClick()
        idleUntil { pager.findViewById<TextView>(R.id.buttonConfirm).text.isNotEmpty() }
        beforeConfirm()
        pager.findViewById<View>(R.id.buttonConfirm).performClick()
    }

    /** Exact alarms allowed and a WorkManager for the reminder worker. */
    fun allowReminders() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
    }

    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
