/*
 * Base class for the find-parking tests: it starts a Backend on the apiUrl's port, signs a user in
 * through the auth client, grants location permission, simulates a GPS location and opens the
 * pager on its find-parking page. The main looper is driven by hand: idle runs it for a fixed
 * time, idleUntil until a condition or ten seconds, so every tap and load is followed by one of
 * them. View helpers walk the decor view tree to find views, then tap them by click or by touch
 * events. After each test, OpenActivities and the pager are closed, then the backend stops.
 */
package app.parking.map

import app.ui.OpenActivities
import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.controller.BaseController
import app.di.AppComponent
import backend.Backend
import com.mapbox.maps.MapView
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.auth.AuthService
import io.parking.core.ui.scenes.pager.PagerActivity
import okhttp3.HttpUrl
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared set-up for area 6's tests: backend replacement, sign-in through AuthClient, device location, the pager's find-parking page. */
abstract class FindParkingKit {
    val app = RuntimeEnvironment.getApplication() as BaseController
    val backend = Backend().apply { start(HttpUrl.get(app.getString(R.string.apiUrl)).port()) }

    /**
     * Kept so teardown and overPager can drive the pager's lifecycle; null until openFindParking
     * runs.
     */
    private var pagerController: org.robolectric.android.controller.ActivityController<PagerActivity>? = null

    /** Destroys the pager too, so its screens stop observing app-wide holders (NotificationsHolder) in later tests. */
    @After
    fun stopBackend() {
        // finally stops the backend even when closing an activity throws.
        try { OpenActivities.closeAll(); pagerController?.pause()?.stop()?.destroy() } finally { backend.stop() }
    }

    fun signIn(email: String = "driver@example.com") {
        backend.state.addUser(email, null, "2580")
        val auth = (app.injectorBuilder() as AppComponent).authClient()
        // An observer is attached so the LiveData is active; the helper then waits for the backend
        // to record a code.
        auth.requestInitialToken(AuthService.Method.EMAIL, email).observeForever { }
        idleUntil { backend.state.codes[email] != null }
        var token: String? = null
        // The elvis keeps an earlier token when a later emission carries none.
        auth.confirm(AuthService.Method.EMAIL, email, backend.state.codes.getValue(email)).observeForever { token = it?.data?.token ?: token }
        idleUntil { token != null }
        var done = false
        // Success and error both end the wait.
        auth.authenticate(AuthService.Method.EMAIL, email, "2580", token!!).subscribe({ done = true }, { done = true })
        idleUntil { done }
    }

    /** Signed in, then [setUp], the device at (lat, lng), the pager turned to its find-parking page. */
    fun openFindParking(lat: Double = 41.3057, lng: Double = -72.9279, setUp: () -> Unit = {}): PagerActivity {
        signIn()
        setUp()
        // Permission, an enabled GPS provider and a simulated location are all set before the
        // pager is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // The controller is stored before setup, so teardown can destroy the pager even when setup
        // throws.
        val pager = Robolectric.buildActivity(PagerActivity::class.java).also { pagerController = it }.setup().get()
        idle()
        pager.showPage(PagerActivity.PagerPage.FIND_PARKING)
        idle()
        return pager
    }

    /** [block] runs in another activity over the pager: the pager is paused and stopped meanwhile, then shown again. */
    fun <T> overPager(block: () -> T): T {
        // Pause and stop mimic another activity covering the pager; finally restarts and resumes
        // it even when block throws.
        pagerController!!.pause().stop()
        try { return block() } finally { pagerController!!.restart().resume(); idle() }
    }

    /**
     * Pre-order list of the view and all its descendants, root first; hidden views are included,
     * so callers filter on isShown.
     */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun Activity.map(): MapView = views(window.decorView).filterIsInstance<MapView>().single()

    fun tap(view: View) { view.performClick(); idle() }

    /** Taps the shown button that reads [text]. */
    fun Activity.tap(text: String) = tap(views(window.decorView).single { it.isShown && it is Button && it.text.toString() == text })

    /**
     * DOWN, then UP 50 ms later at the same point, goes through touch handling, unlike
     * performClick, which calls the click listener directly.
     */
    fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Taps the map where it draws [point]; the gestures stand-in turns the tap into a map click. */
    fun Activity.tapMap(point: com.mapbox.geojson.Point) {
        // The pixel comes from the current camera, so it depends on zoom and centre at the time of
        // the call.
        val pixel = map().getMapboxMap().pixelForCoordinate(point)
        tap(map(), pixel.x.toFloat(), pixel.y.toFloat())
    }

    /**
     * Runs the looper for the whole span even when nothing is pending; the default is 1.5 seconds.
     */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    fun idleUntil(done: () -> Boolean) {
        // Ten-second cap; on timeout it returns without error.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
