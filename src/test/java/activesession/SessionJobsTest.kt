package activesession

import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.scenes.pager.PagerActivity
import org.junit.After
import android.view.View
import com.passportparking.mobile.newhaven.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionJobsTest {

    private val jobs = SessionJobs()

    @After
    fun tearDown() = jobs.backend.stop()

    @Test
    fun j18HomeShowsTheActiveSession() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        assertTrue(jobs.texts(pager).containsAll(listOf("Zone 101", "59 minutes")))
    }

    @Test
    fun j19SaveKeepsTheSessionForQuickPark() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        pager.findViewById<View>(R.id.clSave).performClick()
        jobs.idleUntil { jobs.records.savedSessions.isNotEmpty() }
        assertEquals("101", jobs.records.savedSessions.single().getAsJsonObject("zone").get("number").asString)
    }

    @Test
    fun j23DetailShowsTheSession() {
        val session = jobs.signInAndPark()
        val detail = jobs.controller(ControllerType.SESSION_DETAIL_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        assertTrue(jobs.texts(detail).containsAll(listOf("Chapel Street", session.id.toString(), "Add time")))
    }

    @Test
    fun j24HistoryListsTheSession() {
        val session = jobs.signInAndPark()
        val history = jobs.controller(ControllerType.PARKING_HISTORY_CONTROLLER)
        assertTrue(jobs.texts(history).contains("Zone 101"))
        history.findViewById<View>(R.id.rowContainer).performClick()
        val next = shadowOf(history).nextStartedActivity
        assertEquals(ControllerType.SESSION_DETAIL_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
        assertEquals(session.id, next.getLongExtra("BUNDLE_SESSION_ID", 0))
    }

    @Test
    fun j22ExtendSession() {
        val session = jobs.signInAndPark()
        val extend = jobs.controller(ControllerType.EXTEND_SESSION_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        assertTrue(jobs.texts(extend).containsAll(listOf("Add time", "1 hour", "Cancel")))
    }
}
