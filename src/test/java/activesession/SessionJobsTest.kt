package activesession

import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.scenes.pager.PagerActivity
import org.junit.After
import android.view.View
import android.widget.TextView
import app.session.FlowSupport
import com.passportparking.mobile.newhaven.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import android.app.AlarmManager
import android.app.NotificationManager
import androidx.work.Data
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
import org.threeten.bp.OffsetDateTime
import java.util.UUID
import java.util.concurrent.Executor
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import io.parking.core.ui.widgets.PhoneNumberEditText
import androidx.lifecycle.ViewModelProvider
import app.payment.ConfirmPaymentSharedViewModel
import app.payment.DisplaySmsPreferences
import app.support.UserPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.parking.core.data.user.UserIds
import org.robolectric.shadows.ShadowDialog
import app.ui.assertShowsImages
import android.widget.ImageView
import android.view.ViewGroup
import com.tbuonomo.viewpagerdotsindicator.DotsGradientDrawable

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
        assertShowsImages(pager.window.decorView, R.id.sheetHistory)
    }

    @Test
    fun j19SaveKeepsTheSessionForQuickPark() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        // The card's "Save" word is pressed even while its button may still sit behind the spinner:
        // the saved-sessions state can reach the carousel before the card subscribes to it.
        var save = FlowSupport.find(pager.window.decorView) { it is TextView && it.text.toString() == "Save" }
        while (!save!!.isClickable) save = save.parent as View
        save.performClick()
        jobs.idleUntil { jobs.records.savedSessions.isNotEmpty() }
        assertEquals("101", jobs.records.savedSessions.single().getAsJsonObject("zone").get("number").asString)
    }

    @Test
    fun j19QuickParkTileParksAgain() {
        jobs.signInAndPark()
        val session = jobs.records.sessions.single()
        jobs.records.savedSessions.add(JsonObject().apply {
            addProperty("id", jobs.backend.state.newId().toString()); addProperty("duration", 60); addProperty("session_id", session["id"].asString)
            addProperty("user_id", jobs.backend.state.users.single().id); add("zone", session["zone"]); add("vehicle", session["vehicle"]); add("space", session["space"])
        })
        val pager = jobs.launch(PagerActivity::class.java)
        jobs.idleUntil { jobs.texts(pager).contains("Park here again") }
        jobs.tap(pager.window.decorView, "Park here again")
        jobs.idleUntil { shadowOf(pager).peekNextStartedActivity() != null }
        val next = shadowOf(pager).nextStartedActivity
        assertEquals(ControllerType.CONFIRM_PAYMENT_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
        val quoteId = next.getBundleExtra("QUICK_PARK_BUNDLE_KEY")!!.getLong("BUNDLE_QUOTE_ID")
        assertEquals(101L, jobs.backend.state.quotes.values.single { it.json["id"].asLong == quoteId }.json["zone_id"].asLong)
    }

    @Test
    fun j23DetailShowsTheSession() {
        val session = jobs.signInAndPark()
        val detail = jobs.controller(ControllerType.SESSION_DETAIL_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        assertTrue(jobs.texts(detail).containsAll(listOf("Chapel Street", session.id.toString(), "Add time")))
        assertShowsImages(detail.window.decorView, R.id.mapPlaceHolder, R.id.icon)
    }

    @Test
    fun j24HistoryListsTheSession() {
        val session = jobs.signInAndPark()
        val history = jobs.controller(ControllerType.PARKING_HISTORY_CONTROLLER)
        assertTrue(jobs.texts(history).contains("Zone 101"))
        jobs.tap(history.window.decorView, "Zone 101")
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
        jobs.allowReminders()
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

    @Test
    fun j22AddTimeFromHomeQuotesTheChosenMinutes() {
        val session = jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        jobs.addTwoHoursFromHome(pager)
        jobs.idleUntil { jobs.backend.state.quotes.values.any { it.sessionId == session.id } }
        val quote = jobs.backend.state.quotes.values.single { it.sessionId == session.id }.json
        val minutes = (jobs.backend.state.millis(quote["end_time"].asString) - jobs.backend.state.millis(quote["start_time"].asString)) / 60000
        assertEquals(120L, minutes)
    }

    @Test
    fun j20GatedQrSheetFromHome() {
        jobs.signInAndPark()
        jobs.records.gatedToken = "gate-token-1"
        jobs.records.cards.add(JsonParser.parseString("""{"id":7,"bin":"411111","tail":"1111","type":"visa","month":12,"year":40,"default":true}""").asJsonObject)
        UserPreferences(jobs.component.sharedPreferences()).isAutoReloadEnabled = true
        val pager = jobs.launch(PagerActivity::class.java)
        val gated = pager.findViewById<View>(R.id.buttonWithIcon)
        assertTrue(jobs.texts(gated).contains("Gated lot"))
        gated.performClick()
        jobs.idle(500)
        assertTrue(jobs.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Scan QR code"))
    }

    @Test
    fun j25SmsPreferencesFromHomeAreSavedToTheUser() {
        val pager = smsPreferencesOnHome()
        assertShowsImages(pager.window.decorView, R.id.imgSms, R.id.clearButton, R.id.countryButtonImage)
        pager.findViewById<EditText>(R.id.phoneNumberEditText).setText("2035550123")
        jobs.tap(pager.window.decorView, "Session reminders")
        jobs.tap(pager.window.decorView, "Confirm")
        jobs.idleUntil { jobs.records.profile.has("user_settings") }
        assertEquals("enabled", jobs.records.profile.getAsJsonObject("user_settings")["sms_reminders_enabled"].asString)
        assertEquals("2035550123", jobs.backend.state.users.single().phone)
    }

    @Test
    fun j33SmsPreferencesCountryPickedFromTheCountryList() {
        val pager = smsPreferencesOnHome()
        pager.findViewById<View>(R.id.selectCountryLayout).performClick()
        jobs.idle(1500)
        jobs.tap(pager.window.decorView, "Canada")
        assertEquals("CA", pager.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText).iso)
        assertTrue(pager.supportFragmentManager.findFragmentByTag("COUNTRY_SELECTED_FRAGMENT")?.isAdded != true)
    }

    /** Home with the SMS preferences a started session asks for (SUCCESS_SHOW_SMS on the pager). */
    private fun smsPreferencesOnHome(): PagerActivity {
        val session = jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        ViewModelProvider(pager)[ConfirmPaymentSharedViewModel::class.java].apply {
            setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ACTIVE_SESSION_SCREEN)
            onSessionStarted(session.id, DisplaySmsPreferences(session.id))
        }
        jobs.idle(1500)
        return pager
    }

    @Test
    fun j39GatedMarketingPopupOpensGatedParkingOnceSeen() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        val dots = popup.findViewById<ViewGroup>(R.id.dots).getChildAt(0) as ViewGroup
        val colours = (0 until dots.childCount).map { (dots.getChildAt(it).findViewById<ImageView>(com.tbuonomo.viewpagerdotsindicator.R.id.dot).background as DotsGradientDrawable).currentColor }
        assertEquals("the shown page's dot stands out: $colours", listOf(1, colours.size - 1), colours.groupBy { it }.values.map { it.size }.sorted())
        repeat(io.parking.core.data.marketing.gatedMarketingList.size) { popup.findViewById<View>(R.id.nextBtn).performClick() }
        jobs.idle(500)
        assertEquals(ControllerType.GATED_PARKING_CONTROLLER, shadowOf(pager).nextStartedActivity.getSerializableExtra("CONTROLLER_KEY"))
        assertEquals(listOf(UserIds(jobs.backend.state.users.single().id)), UserPreferences(jobs.component.sharedPreferences()).gatedUserIds)
    }

    // Rules and error paths the session jobs rest on.

    @Test
    fun stopParkingFromDetailEndsTheSessionAtTheBackend() {
        val session = jobs.signInAndPark()
        val detail = jobs.controller(ControllerType.SESSION_DETAIL_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        detail.findViewById<RecyclerView>(R.id.carousel).scrollToPosition(2) // add time, SMS alerts, stop parking
        jobs.idle(300)
        jobs.tap(detail.window.decorView, "Stop parking")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        jobs.idleUntil { jobs.records.sessions.single()["transactions"].asJsonArray.size() > 1 }
        assertEquals("early_exit", jobs.records.sessions.single()["transactions"].asJsonArray.last().asJsonObject["type"].asString)
        assertTrue(jobs.backend.state.millis(jobs.records.sessions.single()["end_time"].asString) <= jobs.backend.state.now)
    }

    @Test
    fun extendingASessionThatHasEndedIsRefusedWithTheReason() {
        val session = jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        jobs.addTwoHoursFromHome(pager) {
            synchronized(jobs.backend.state) { jobs.records.sessions.single().addProperty("end_time", jobs.backend.state.time(jobs.backend.state.now - 1000)) }
        }
        jobs.idleUntil { jobs.texts(pager).contains("This session can no longer be changed.") }
        assertTrue("${jobs.texts(pager)}, quoted: ${jobs.backend.state.quotes.values.any { it.sessionId == session.id }}",
            jobs.texts(pager).contains("This session can no longer be changed."))
    }

    @Test
    fun aReminderAlarmIsCancelledOnceItsSessionIsStopped() {
        jobs.allowReminders()
        val session = jobs.signInAndPark(minutes = 1500)
        jobs.launch(PagerActivity::class.java)
        val alarms = shadowOf(jobs.app.getSystemService(AlarmManager::class.java))
        assertEquals(1, alarms.scheduledAlarms.size)
        var stopped = false
        jobs.component.sessionRepository().stopParking(session.id).observeForever { stopped = stopped || it?.data != null }
        jobs.idleUntil { stopped }
        jobs.launch(PagerActivity::class.java)
        jobs.idleUntil { alarms.scheduledAlarms.isEmpty() }
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
