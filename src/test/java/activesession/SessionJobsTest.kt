/*
 * Robolectric tests, run with the main looper paused, that drive the app's session screens against
 * the backend replacement through one SessionJobs helper. Each test signs in and parks through the
 * app's repositories, opens home (PagerActivity) or a ControllerActivity screen, and acts on views
 * and dialogs. It then checks the shown texts, the records the backend holds, or the intent of the
 * screen a tap would start, which the test reads instead of launching that screen. With the looper
 * paused, the steps that post work are followed by jobs.idle or jobs.idleUntil before results are
 * read. tearDown closes the activities OpenActivities tracked, then stops the backend.
 */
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
import org.junit.Assert.assertNull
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
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.session.ui.formatTimeLeft
import app.support.TimeSource
import com.google.android.material.card.MaterialCardView
import org.robolectric.Robolectric
import app.sms.SmsPreferencesFragment2
import app.sms.SmsUiState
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
import app.ui.tapBackArrow
import app.ui.OpenActivities
import android.widget.ImageView
import android.view.ViewGroup
import com.tbuonomo.viewpagerdotsindicator.DotsGradientDrawable

/**
 * JUnit makes one instance per test method, so each test gets a new SessionJobs and with it a new
 * backend.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SessionJobsTest {

    private val jobs = SessionJobs()

    @After
    fun tearDown() {
        // Activities are closed before the backend stops, so none is left running against a
        // stopped server.
        OpenActivities.closeAll()
        jobs.backend.stop()
    }

    @Test
    fun homeShowsTheActiveSession() {
        // signInAndPark parks for 60 minutes; seconds pass before home reads the countdown, so "59
        // minutes" is expected rather than 60.
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        assertTrue(jobs.texts(pager).containsAll(listOf("Zone 101", "59 minutes")))
        assertShowsImages(pager.window.decorView, R.id.sheetHistory)
    }

    /** A refresh (pull to refresh) lets go of the session sources it replaces, so only the new ones push states to home. */
    @Test
    fun refreshReplacesTheSessionSources() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        val viewModel = pager.supportFragmentManager.fragments.filterIsInstance<ActiveSessionFragment>().single().viewModel
        // Read by reflection before and after loadSessions, so the test can compare the very
        // objects; renaming the field makes getDeclaredField throw.
        val field = ActiveSessionViewModel::class.java.getDeclaredField("activeSessionsLiveData").apply { isAccessible = true }
        val before = field.get(viewModel) as androidx.lifecycle.LiveData<*>
        viewModel.loadSessions()
        jobs.idle(1000)
        assertTrue((field.get(viewModel) as androidx.lifecycle.LiveData<*>).hasObservers())
        assertTrue("the replaced source is still observed", !before.hasObservers())
        assertTrue(jobs.texts(pager).contains("Zone 101"))
    }

    /** In a zone that allows no extensions the home card's Add time stays hidden, also once its timer has ticked. */
    @Test
    fun addTimeHiddenWhereTheZoneAllowsNoExtensions() {
        // The seed zone is changed before parking, so the quote and session the app fetches
        // already carry extensions_enabled false.
        jobs.backend.state.zone(101)!!.getAsJsonObject("settings").addProperty("extensions_enabled", false)
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        jobs.idle(1500)
        // INVISIBLE, not GONE, is asserted, so the button keeps its layout space.
        assertEquals(View.INVISIBLE, pager.findViewById<View>(R.id.addTime).visibility)
    }

    @Test
    fun saveKeepsTheSessionForQuickPark() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        // The card's "Save", pressed as a user would once loading is over and it shows.
        fun save() = FlowSupport.find(pager.window.decorView) { it is TextView && it.text.toString() == "Save" && it.isShown }
        // Waits until Save shows, then climbs to the nearest clickable ancestor; if none is
        // clickable, the cast throws at the root's parent.
        jobs.idleUntil { save() != null }
        var save = save()
        while (!save!!.isClickable) save = save.parent as View
        save.performClick()
        // records is a getter over the single user's records, so each poll reads them afresh.
        jobs.idleUntil { jobs.records.savedSessions.isNotEmpty() }
        assertEquals("101", jobs.records.savedSessions.single().getAsJsonObject("zone").get("number").asString)
    }

    @Test
    fun quickParkTileParksAgain() {
        jobs.signInAndPark()
        val session = jobs.records.sessions.single()
        // A saved session built by hand from the live session's zone, vehicle and space, so this
        // test does not rest on Save; its id comes from the backend's id counter and its duration
        // is 60.
        jobs.records.savedSessions.add(JsonObject().apply {
            addProperty("id", jobs.backend.state.newId().toString()); addProperty("duration", 60); addProperty("session_id", session["id"].asString)
            addProperty("user_id", jobs.backend.state.users.single().id); add("zone", session["zone"]); add("vehicle", session["vehicle"]); add("space", session["space"])
        })
        val pager = jobs.launch(PagerActivity::class.java)
        // The quick-park sheet opened and its list scrolled to the saved session, as a user would.
        jobs.tap(pager.window.decorView, "Quick park")
        // The carousel binds only what is in view, so it is moved to its last item before waiting
        // for the tile's text.
        pager.findViewById<RecyclerView>(R.id.quickParkCarousels).run { scrollToPosition(adapter!!.itemCount - 1) }
        jobs.idleUntil { jobs.texts(pager).contains("Park here again") }
        jobs.tap(pager.window.decorView, "Park here again")
        // peek leaves the intent queued; nextStartedActivity on the next line takes it.
        jobs.idleUntil { shadowOf(pager).peekNextStartedActivity() != null }
        val next = shadowOf(pager).nextStartedActivity
        assertEquals(ControllerType.CONFIRM_PAYMENT_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
        // The quick-park bundle carries only a quote id; finding it among the backend's quotes
        // shows the app asked for a fresh quote in zone 101.
        val quoteId = next.getBundleExtra("QUICK_PARK_BUNDLE_KEY")!!.getLong("BUNDLE_QUOTE_ID")
        assertEquals(101L, jobs.backend.state.quotes.values.single { it.json["id"].asLong == quoteId }.json["zone_id"].asLong)
    }

    @Test
    fun detailShowsTheSession() {
        val session = jobs.signInAndPark()
        // The session id goes in as a Long extra, the only extra type controller takes.
        val detail = jobs.controller(ControllerType.SESSION_DETAIL_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        assertTrue(jobs.texts(detail).containsAll(listOf("Chapel Street", session.id.toString(), "Add time")))
        assertShowsImages(detail.window.decorView, R.id.mapPlaceHolder, R.id.icon)
        // The back arrow finishes the detail screen itself, which isFinishing shows.
        tapBackArrow(detail.window.decorView)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun historyListsTheSession() {
        val session = jobs.signInAndPark()
        val history = jobs.controller(ControllerType.PARKING_HISTORY_CONTROLLER)
        assertTrue(jobs.texts(history).contains("Zone 101"))
        jobs.tap(history.window.decorView, "Zone 101")
        // The tap starts the detail screen with this session's id; had the extra been missing,
        // getLongExtra's default 0 would fail the comparison.
        val next = shadowOf(history).nextStartedActivity
        assertEquals(ControllerType.SESSION_DETAIL_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
        assertEquals(session.id, next.getLongExtra("BUNDLE_SESSION_ID", 0))
    }

    @Test
    fun extendSession() {
        val session = jobs.signInAndPark()
        val extend = jobs.controller(ControllerType.EXTEND_SESSION_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        assertTrue(jobs.texts(extend).containsAll(listOf("Add time", "1 hour", "Cancel")))
    }

    @Test
    fun reminderAlarmAndWorkerShowTheWarning() {
        // Comes before parking and before home opens, so the exact alarm can be set and the worker
        // has a WorkManager.
        jobs.allowReminders()
        // 1500 minutes, so the session ends far enough ahead for its reminder time to lie in the
        // future.
        val session = jobs.signInAndPark(minutes = 1500)
        jobs.launch(PagerActivity::class.java)
        // The !! fails the test if home scheduled no alarm.
        val alarm = shadowOf(jobs.app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Robolectric does not fire alarms by itself, so the PendingIntent's saved intent is
        // handed straight to AlarmReceiver.
        AlarmReceiver().onReceive(jobs.app, shadowOf(alarm.operation).savedIntent)
        val manager = jobs.app.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        val shown = notifications.allNotifications.single()
        // Minutes from the alarm's trigger to the session end. Example: an end of
        // 1,500,000,000,000 ms and a trigger of 1,499,999,100,000 ms differ by 900,000 ms, which
        // gives 15.
        val minutes = (session.endTime!!.toEpochSecond() * 1000 - alarm.triggerAtMs) / 60000
        assertEquals("Your session in zone 101 ends in $minutes minutes.", shown.extras.getString("android.text"))
        assertEquals("Session reminders", manager.getNotificationChannel(shown.channelId).name)
        // Cleared so the worker's notification is the single one checked below.
        manager.cancelAll()
        val end = OffsetDateTime.now().plusSeconds(5).plusMinutes(15) // the warning a few seconds ahead, still ahead on a busy machine
        // Its trigger is 900 seconds (15 minutes) before end, agreeing with the 15 and the zone
        // "102" the text below must show.
        val soon = SessionNotification(1, end, "UTC", (end.toEpochSecond() - 900) * 1000, 15, "102")
        // The worker reads this JSON under the key "configuration".
        val input = Data.Builder().putString("configuration", Gson().toJson(soon)).build()
        // Runs each task on the calling thread, so the worker's executors need no thread pool.
        val now = Executor { it.run() }
        // The last two arguments are the progress and foreground updaters; they throw if the
        // worker ever calls them.
        val worker = ActiveSessionCoroutineWorker(jobs.app, WorkerParameters(UUID.randomUUID(), input, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, now, WorkManagerTaskExecutor(now),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> error("unused") }, { _, _, _ -> error("unused") }))
        // doWork is a suspend function, run to completion with runBlocking.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertTrue(notifications.allNotifications.single().extras.getString("android.text")!!.contains("zone 102 ends in 15 minutes"))
    }

    @Test
    fun addTimeFromHomeQuotesTheChosenMinutes() {
        val session = jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        jobs.addTwoHoursFromHome(pager)
        // addTwoHoursFromHome steps the picker once, so the quote the backend then holds for this
        // session must span two hours.
        jobs.idleUntil { jobs.backend.state.quotes.values.any { it.sessionId == session.id } }
        val quote = jobs.backend.state.quotes.values.single { it.sessionId == session.id }.json
        // Backend milliseconds turned into minutes. Example: a start at 10:00 and an end at 12:00
        // differ by 7,200,000 ms, which divided by 60000 gives 120.
        val minutes = (jobs.backend.state.millis(quote["end_time"].asString) - jobs.backend.state.millis(quote["start_time"].asString)) / 60000
        assertEquals(120L, minutes)
    }

    @Test
    fun gatedQrSheetFromHome() {
        jobs.signInAndPark()
        // The gated token, a default card and auto-reload are all set before home is launched.
        jobs.records.gatedToken = "gate-token-1"
        jobs.records.cards.add(JsonParser.parseString("""{"id":7,"bin":"411111","tail":"1111","type":"visa","month":12,"year":40,"default":true}""").asJsonObject)
        UserPreferences(jobs.component.sharedPreferences()).isAutoReloadEnabled = true
        val pager = jobs.launch(PagerActivity::class.java)
        val gated = pager.findViewById<View>(R.id.buttonWithIcon)
        assertTrue(jobs.texts(gated).contains("Gated lot"))
        gated.performClick()
        jobs.idle(500)
        // The QR sheet is a dialog, so it is searched in the latest dialog's window, not the
        // activity's.
        assertTrue(jobs.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Scan QR code"))
    }

    @Test
    fun smsPreferencesFromHomeAreSavedToTheUser() {
        val pager = smsPreferencesOnHome()
        assertShowsImages(pager.window.decorView, R.id.imgSms, R.id.clearButton, R.id.countryButtonImage)
        // The ten digits typed here must reach the user's phone unchanged, as the last assertion
        // checks.
        pager.findViewById<EditText>(R.id.phoneNumberEditText).setText("2035550123")
        jobs.tap(pager.window.decorView, "Session reminders")
        jobs.tap(pager.window.decorView, "Confirm")
        // Saving shows up as user_settings on the profile; the wait holds until it appears.
        jobs.idleUntil { jobs.records.profile.has("user_settings") }
        assertEquals("enabled", jobs.records.profile.getAsJsonObject("user_settings")["sms_reminders_enabled"].asString)
        assertEquals("2035550123", jobs.backend.state.users.single().phone)
    }

    @Test
    fun smsPreferencesCountryPickedFromTheCountryList() {
        val pager = smsPreferencesOnHome()
        // Opens the country list as a fragment; picking Canada must set the field's ISO to CA and
        // remove the list.
        pager.findViewById<View>(R.id.selectCountryLayout).performClick()
        jobs.idle(1500)
        jobs.tap(pager.window.decorView, "Canada")
        assertEquals("CA", pager.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText).iso)
        assertTrue(pager.supportFragmentManager.findFragmentByTag("COUNTRY_SELECTED_FRAGMENT")?.isAdded != true)
        // Saved, the country comes back on reopening.
        pager.findViewById<EditText>(R.id.phoneNumberEditText).setText("4165550199")
        pager.findViewById<View>(R.id.btnConfirm).performClick()
        // The preferences fragment is gone once saving completes; only then is it shown again, so
        // the new one loads what was saved.
        jobs.idleUntil { pager.supportFragmentManager.findFragmentByTag("SMS_PREFERENCES_FRAGMENT") == null }
        showSmsPreferences(pager, jobs.records.sessions.single()["id"].asLong)
        assertEquals("CA", pager.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText).iso)
    }

    /** Leaving the app (Home) with the SMS preferences open closes them, as their onStop asks; the home comes back without them. */
    @Test
    fun smsPreferencesCloseWhenTheAppIsLeft() {
        val session = jobs.signInAndPark()
        // Built directly instead of through launch, so the test holds the ActivityController to
        // pause, stop and restart; track still lets tearDown close it.
        val home = OpenActivities.track(Robolectric.buildActivity(PagerActivity::class.java).setup()).also { jobs.idle(1500) }
        showSmsPreferences(home.get(), session.id)
        // pause then stop is what leaving with Home does; restart and resume bring the same
        // activity back.
        home.pause().stop()
        home.restart().resume()
        jobs.idle(500)
        assertNull(home.get().supportFragmentManager.findFragmentByTag("SMS_PREFERENCES_FRAGMENT"))
        assertTrue(jobs.texts(home.get()).contains("Zone 101"))
    }

    /** Home with the SMS preferences a started session asks for (SUCCESS_SHOW_SMS on the pager). */
    private fun smsPreferencesOnHome(): PagerActivity {
        val session = jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        showSmsPreferences(pager, session.id)
        return pager
    }

    private fun showSmsPreferences(pager: PagerActivity, sessionId: Long) {
        // The shared view model scoped to the pager activity.
        ViewModelProvider(pager)[ConfirmPaymentSharedViewModel::class.java].apply {
            // Origin is set before onSessionStarted, so the start is handled as coming from the
            // active-session screen.
            setOrigin(ConfirmPaymentSharedViewModel.QuoteOrigin.ACTIVE_SESSION_SCREEN)
            onSessionStarted(sessionId, DisplaySmsPreferences(sessionId))
        }
        // Until the user's preferences are loaded, they would overwrite what the test enters.
        jobs.idleUntil { (pager.supportFragmentManager.findFragmentByTag("SMS_PREFERENCES_FRAGMENT") as? SmsPreferencesFragment2)?.viewModel?.state?.value is SmsUiState }
    }

    @Test
    fun gatedMarketingPopupOpensGatedParkingOnceSeen() {
        jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        // The gated marketing popup shows by itself when home opens; no tap opened it.
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        val dots = popup.findViewById<ViewGroup>(R.id.dots).getChildAt(0) as ViewGroup
        val colours = (0 until dots.childCount).map { (dots.getChildAt(it).findViewById<ImageView>(com.tbuonomo.viewpagerdotsindicator.R.id.dot).background as DotsGradientDrawable).currentColor }
        // Exactly one dot must differ in colour. Example: five dots coloured [a, b, b, b, b] group
        // into sizes [1, 4], which matches listOf(1, 5 - 1).
        assertEquals("the shown page's dot stands out: $colours", listOf(1, colours.size - 1), colours.groupBy { it }.values.map { it.size }.sorted())
        // Next is pressed once per page in gatedMarketingList; the last press leaves the popup and
        // starts gated parking.
        repeat(io.parking.core.data.marketing.gatedMarketingList.size) { popup.findViewById<View>(R.id.nextBtn).performClick() }
        jobs.idle(500)
        assertEquals(ControllerType.GATED_PARKING_CONTROLLER, shadowOf(pager).nextStartedActivity.getSerializableExtra("CONTROLLER_KEY"))
        // Once seen, the signed-in user's id is stored in gatedUserIds.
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
        // Stop parking asks for confirmation in a dialog; its confirm button performs the stop.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonConfirm).performClick()
        // The stop adds a transaction to the session, so more than one means it has reached the
        // backend.
        jobs.idleUntil { jobs.records.sessions.single()["transactions"].asJsonArray.size() > 1 }
        assertEquals("early_exit", jobs.records.sessions.single()["transactions"].asJsonArray.last().asJsonObject["type"].asString)
        // end_time must be now or earlier, compared in backend milliseconds.
        assertTrue(jobs.backend.state.millis(jobs.records.sessions.single()["end_time"].asString) <= jobs.backend.state.now)
    }

    @Test
    fun extendingASessionThatHasEndedIsRefusedWithTheReason() {
        val session = jobs.signInAndPark()
        val pager = jobs.launch(PagerActivity::class.java)
        jobs.addTwoHoursFromHome(pager) {
            // Runs after the two hours are priced and before confirm: under a lock on the backend
            // state, the session's end is set one second in the past, so confirm acts on a session
            // that has ended.
            synchronized(jobs.backend.state) { jobs.records.sessions.single().addProperty("end_time", jobs.backend.state.time(jobs.backend.state.now - 1000)) }
        }
        jobs.idleUntil { jobs.texts(pager).contains("This session can no longer be changed.") }
        // The message also says whether a quote was made, to show on failure which step refused.
        assertTrue("${jobs.texts(pager)}, quoted: ${jobs.backend.state.quotes.values.any { it.sessionId == session.id }}",
            jobs.texts(pager).contains("This session can no longer be changed."))
    }

    @Test
    fun aReminderAlarmIsCancelledOnceItsSessionIsStopped() {
        jobs.allowReminders()
        val session = jobs.signInAndPark(minutes = 1500)
        jobs.launch(PagerActivity::class.java)
        val alarms = shadowOf(jobs.app.getSystemService(AlarmManager::class.java))
        // Home scheduled exactly one reminder alarm for the session.
        assertEquals(1, alarms.scheduledAlarms.size)
        var stopped = false
        // stopped latches true on the first emission with data and stays true.
        jobs.component.sessionRepository().stopParking(session.id).observeForever { stopped = stopped || it?.data != null }
        jobs.idleUntil { stopped }
        // Home is launched again, so it sees the stopped session.
        jobs.launch(PagerActivity::class.java)
        jobs.idleUntil { alarms.scheduledAlarms.isEmpty() }
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun homeCardsShowTheirOwnSessionAfterTheListChanges() {
        jobs.signIn()
        // A zone of our own without spaces, in another time zone.
        val zones = jobs.backend.state.seed.getAsJsonArray("zones")
        // Zone 105 is a deep copy of seed zone 102 with a new id, number and time zone, so it
        // keeps 102's other settings.
        zones.add(zones.map { it.asJsonObject }.single { it["id"].asLong == 102L }.deepCopy().apply {
            addProperty("id", 105); addProperty("number", "105"); addProperty("time_zone", "America/Los_Angeles")
        })
        // Adds VALIDATE3 to the backend's validation codes; the third park below uses it.
        jobs.backend.state.settings.getAsJsonArray("validationCodes").add("VALIDATE3")
        val onSpace = jobs.park(101, 101002, 60)
        val sessions = mutableListOf(onSpace, jobs.park(105, null, 30, "VALIDATE2"))
        // Built directly, so the test can pause and resume this activity and destroy it at the
        // end.
        val home = OpenActivities.track(Robolectric.buildActivity(PagerActivity::class.java)).setup()
        jobs.idle(1500)
        val pager = home.get()
        // Depth first from the carousels, collecting card views that contain an addTime view and
        // are shown.
        fun cards(view: View = pager.findViewById(R.id.carousels)): List<View> = when {
            view is MaterialCardView && view.findViewById<View>(R.id.addTime) != null -> listOf(view).filter { it.isShown }
            view is android.view.ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Each card's space, zone, saved state and countdown (its end time and "Add time" left out).
        fun shown() = cards().map { card -> jobs.texts(card).filter { !it.contains("(") && it != "Add time" } }
        // Ordered by the latest end first. Example: the 60-minute session on space 101002 comes
        // before the 30-minute one in zone 105.
        fun expected() = sessions.sortedByDescending { it.endTime }.map { session ->
            listOfNotNull(session.space?.let { "Space ${it.number}" }, "Zone ${session.zone.number}",
                if (jobs.records.savedSessions.any { it["session_id"].asLong == session.id }) "Saved" else "Save",
                TimeSource.now().formatTimeLeft(jobs.app, session.endTime!!))
        }
        fun assertCards() {
            // expected() is recomputed on each poll, so the countdown and saved state follow the
            // clock and the backend.
            jobs.idleUntil { shown() == expected() }
            assertEquals(expected(), shown())
        }
        assertCards()

        // One session stopped and another started, then back on home.
        var stopped = false
        // stopped latches true on the first emission with data and stays true.
        jobs.component.sessionRepository().stopParking(onSpace.id).observeForever { stopped = stopped || it?.data != null }
        jobs.idleUntil { stopped }
        sessions.remove(onSpace)
        sessions.add(jobs.park(105, null, 90, "VALIDATE3"))
        // Pausing and resuming home makes it show the changed list: one session stopped and a
        // 90-minute one added.
        home.pause().resume()
        assertCards()
        // Cards bound after the loading flag was pushed (as a changed list rebinds them) show Save too.
        pager.findViewById<RecyclerView>(R.id.carousels).adapter!!.notifyDataSetChanged()
        jobs.idle(500)
        assertCards()

        // A quick-park favourite saved and removed again.
        cards().first().findViewById<View>(R.id.clSave).performClick()
        jobs.idleUntil { jobs.records.savedSessions.isNotEmpty() }
        assertCards()
        // Pressing save on a saved card asks to remove it; the positive button of the dialog
        // confirms.
        cards().first().findViewById<View>(R.id.clSave).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        jobs.idleUntil { jobs.records.savedSessions.isEmpty() }
        assertCards()
        // Closed, so its snackbar leaves the app-wide snackbar queue free for the next test's messages.
        home.pause().stop().destroy()
        jobs.idle(500)
    }

    @Test
    fun aWrongValidationCodeShowsTheServersRefusal() {
        val session = jobs.signInAndPark()
        val detail = jobs.controller(ControllerType.SESSION_DETAIL_CONTROLLER, "BUNDLE_SESSION_ID" to session.id)
        // Opens the validation-code dialog.
        detail.findViewById<View>(R.id.redeemButton).performClick()
        jobs.idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        // A code that is not among the backend's validation codes.
        dialog.findViewById<EditText>(R.id.validationCodeEditText).setText("NOPE4411")
        dialog.findViewById<View>(R.id.buttonConfirm).performClick()
        jobs.idleUntil { jobs.texts(detail).contains("The validation code is not valid.") }
        assertTrue(jobs.texts(detail).toString(), jobs.texts(detail).contains("The validation code is not valid."))
        // The session still has only its starting transaction, so the refusal added none.
        assertEquals(1, jobs.records.sessions.single()["transactions"].asJsonArray.size())
    }

    @Test
    fun smsOnWithoutANumberIsRefused() {
        val pager = smsPreferencesOnHome()
        // Switches receipts on while the phone field is left empty.
        pager.findViewById<View>(R.id.swReceipts).performClick()
        pager.findViewById<View>(R.id.btnConfirm).performClick()
        jobs.idleUntil { jobs.texts(pager).contains("A mobile number is required for SMS alerts") }
        assertTrue(jobs.texts(pager).toString(), jobs.texts(pager).contains("A mobile number is required for SMS alerts"))
        // Nothing reached the profile.
        assertTrue(!jobs.records.profile.has("user_settings"))
    }

    @Test
    fun addTimeFromACardOfAOneRateZoneLeadsToTheQuote() {
        jobs.signIn()
        val session = jobs.park(103, 103001, 30) // zone 2040: one 30-minute rate, so the picker can't step
        val pager = jobs.launch(PagerActivity::class.java)
        // Clicked directly, without stepping the picker.
        pager.findViewById<View>(R.id.addTime).performClick()
        jobs.idle(1500)
        val confirm = pager.findViewById<android.widget.Button>(R.id.buttonConfirm)
        // The picker's single rate gives this price.
        assertEquals("Extend for $1.00", confirm.text.toString())
        confirm.performClick()
        jobs.idleUntil { jobs.backend.state.quotes.values.any { it.sessionId == session.id } }
        jobs.idle(500)
        val quote = jobs.backend.state.quotes.entries.single { it.value.sessionId == session.id }
        // Takes started intents in order until one carries CONTROLLER_KEY, skipping others; first
        // throws if the queue runs out.
        val next = generateSequence { shadowOf(pager).nextStartedActivity }.first { it.hasExtra("CONTROLLER_KEY") }
        assertEquals(ControllerType.ADD_TIME_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
        // The add-time screen is handed the id of the quote the backend made for this session.
        assertEquals(quote.key, next.getBundleExtra("ADD_TIME_BUNDLE_KEY")!!.getLong("BUNDLE_QUOTE_ID"))
    }
}
