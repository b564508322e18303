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
import android.app.AlarmManager
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.util.SessionAlarms
import com.google.gson.Gson
import io.parking.core.data.session.notifications.ActiveSessionCoroutineWorker
import io.parking.core.data.session.notifications.SessionNotification
import io.parking.core.data.session.notifications.broadcast.AlarmReceiver
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowAlarmManager
import org.threeten.bp.OffsetDateTime
import java.util.UUID
import java.util.concurrent.Executor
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

    @Test
    fun j21ReminderAlarmAndWorkerShowTheWarning() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(jobs.app, Configuration.Builder().build())
        val session = jobs.signInAndPark(minutes = 1500)
        jobs.launch(PagerActivity::class.java)
        val alarm = shadowOf(jobs.app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        AlarmReceiver().onReceive(jobs.app, shadowOf(alarm.operation).savedIntent)
        val manager = jobs.app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        val shown = notifications.allNotifications.single()
        val minutes = (session.endTime!!.toEpochSecond() * 1000 - alarm.triggerAtMs) / 60000
        assertEquals("Your session in zone 101 ends in $minutes minutes.", shown.extras.getString("android.text"))
        assertEquals("Session reminders", manager.getNotificationChannel(shown.channelId).name)
        manager.cancelAll()
        val end = OffsetDateTime.now().plusSeconds(1).plusMinutes(15)
        val soon = SessionNotification(1, end, "UTC", (end.toEpochSecond() - 900) * 1000, 15, "102")
        val input = Data.Builder().putString("configuration", Gson().toJson(soon)).build()
        val now = Executor { it.run() }
        val worker = ActiveSessionCoroutineWorker(jobs.app, WorkerParameters(UUID.randomUUID(), input, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, now, WorkManagerTaskExecutor(now),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("unused") }, { _, _, _ -> error("unused") }))
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertTrue(notifications.allNotifications.single().extras.getString("android.text")!!.contains("zone 102 ends in 15 minutes"))
    }
}
