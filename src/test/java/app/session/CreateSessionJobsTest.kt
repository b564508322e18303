package app.session

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import rateview.RatePickerView
import app.session.FlowSupport.click
import app.session.FlowSupport.idle
import app.ui.OpenActivities
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import org.junit.After
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.sms.SmsPreferencesFragment2
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.payment.SelectedPaymentSharedViewModel
import app.payment.ConfirmPaymentSharedViewModel
import ge.CardPaymentItem
import io.parking.core.data.session.SessionService
import io.parking.core.ui.widgets.LoadingButton
import app.payment.selection.WalletSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import app.ui.assertShowsImages
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CreateSessionJobsTest {
    private val backend = FlowSupport.backend()

    @After
    fun tearDown() {
        OpenActivities.closeAll()
        backend.stop()
    }

    private fun type(root: View, id: Int, text: String) {
        root.findViewById<EditText>(id).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        idle(2000)
    }

    /**
     * Zone 101 (or [zone]), with [detour] the zone's info screen opened and closed, space 3, the "1 hour" shortcut (or
     * [shortcut]), park, the disclaimer accepted: the quote opens the confirm screen.
     */
    private lateinit var activity: ComponentActivity

    private fun quoteFromZoneScreen(zone: String = "101", shortcut: String = "1 hour", detour: Boolean = false): View {
        activity = FlowSupport.open(ControllerType.CREATE_SESSION_CONTROLLER)
        val root = activity.window.decorView
        type(root, R.id.hiddenZoneText, zone)
        if (detour) {
            root.findViewById<View>(R.id.infoButton).performClick()
            idle(2000)
            activity.onBackPressed()
            idle(2000)
        }
        type(root, R.id.hiddenSpaceText, "3")
        click(root, shortcut)
        // Park here keeps its place on the host's default (small) window.
        assertTrue(FlowSupport.find(root) { it.id == R.id.parkButton && it.isShown }!!.height > 0)
        click(root, "Park here")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continueButton).performClick()
        idle(3000)
        return root
    }

    @Test
    fun createSession() {
        FlowSupport.signIn(backend)
        val root = quoteFromZoneScreen()
        val quote = backend.state.quotes.values.single().json
        assertEquals(101003L, quote.get("space_id").asLong)
        assertEquals(101L, quote.get("zone_id").asLong)
        assertNotNull(root.findViewById<View>(R.id.confirmButton))
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Zone Name", "Chapel Street", "Zone Number", "101")))
        assertTrue("one Park here, one disclaimer", ShadowDialog.getShownDialogs().none { it.isShowing })
        assertShowsImages(root, R.id.toggleIcon)
        // Edit and the device's back go back to the zone screen, where the parking was chosen, each time.
        repeat(10) { i ->
            if (i % 2 == 0) click(root, "Edit") else { activity.onBackPressed(); idle(500) }
            FlowSupport.idleUntil { FlowSupport.find(root) { it is TextView && it.text == "Park here" && it.isShown } != null }
            assertNull(FlowSupport.find(root) { it.id == R.id.confirmButton && it.isShown })
            assertTrue("return ${i + 1}: ${FlowSupport.texts(root)}", FlowSupport.texts(root).containsAll(listOf("Chapel Street", "Park here")))
            click(root, "Park here")
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.continueButton).performClick()
            FlowSupport.idleUntil { FlowSupport.find(root) { it.id == R.id.confirmButton && it.isShown } != null }
            // Two seconds on the confirm screen: its opening ends, then the zone's rates, asked for again, come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            idle(1000)
            assertEquals(i + 2, backend.state.quotes.size)
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        }
    }

    /** Back from the confirm screen (Edit), the duration picker shows the quoted two hours. */
    @Test
    fun editShowsTheQuotedDurationOnThePicker() {
        FlowSupport.signIn(backend)
        val root = quoteFromZoneScreen(shortcut = "2 hours")
        click(root, "Edit")
        FlowSupport.idleUntil { FlowSupport.find(root) { it is TextView && it.text == "Park here" && it.isShown } != null }
        assertEquals(listOf("-", "120", "+"), FlowSupport.texts(FlowSupport.find(root) { it is RatePickerView && it.isShown }!!))
    }

    /** The zone's info screen opened and closed first: one Park here still gives one disclaimer and one quote. */
    @Test
    fun detourKeepsOneDisclaimerAndQuote() {
        FlowSupport.signIn(backend)
        val root = quoteFromZoneScreen(detour = true)
        assertEquals(1, backend.state.quotes.size)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertNotNull(FlowSupport.find(root) { it.id == R.id.confirmButton && it.isShown })
    }

    private fun sessions() = backend.state.records(backend.state.users.single()).sessions

    /** Taps the confirm button of the screen on top (the one shown). */
    private fun confirm(root: View) {
        (FlowSupport.find(root) { it.id == R.id.confirmButton && it.isShown } as ViewGroup).getChildAt(0).performClick()
        idle(3000)
    }

    private fun wallet() = backend.state.records(backend.state.users.single()).wallets.single()

    /**
     * With a card added as the app adds one, the bound quote ($2.50, the card) is paid and the session starts, once after
     * the payment options were opened and closed twice; the create-session activity then closes (home shows the session).
     */
    @Test
    fun confirmAndPayWithCard() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        assertTrue(FlowSupport.texts(root).containsAll(listOf("101", "3", "\$2.50", "Driver")))
        repeat(2) {
            root.findViewById<View>(R.id.paymentSelector).performClick()
            idle(1500)
            activity.onBackPressed()
            idle(1500)
        }
        val results = mutableListOf<Any?>()
        ViewModelProvider(activity, FlowSupport.component.viewModelFactory())[ConfirmPaymentSharedViewModel::class.java].result.observeForever { results += it }
        click(root, "Confirm payment")
        FlowSupport.idleUntil { sessions().isNotEmpty() && activity.isFinishing }
        val session = sessions().single()
        assertEquals(101003L, session.getAsJsonObject("space").get("id").asLong)
        assertEquals("1111", session.getAsJsonObject("card").get("tail").asString)
        assertEquals(1, results.filterNotNull().size)
        assertTrue(activity.isFinishing)
    }

    private fun selected() = ViewModelProvider(activity, FlowSupport.component.viewModelFactory())[SelectedPaymentSharedViewModel::class.java].selectedMethod.value

    /** The confirm screen's selector opens the options, which list the cards; the second one chosen stays selected and is charged. */
    @Test
    fun choosePaymentMethod() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        FlowSupport.addCard("4000056655665556")
        val root = quoteFromZoneScreen()
        root.findViewById<View>(R.id.paymentSelector).performClick()
        idle(2000)
        click(root, "Driver - 5556")
        assertEquals("5556", (selected() as CardPaymentItem).card.tail)
        confirm(root)
        assertEquals("5556", sessions().single().getAsJsonObject("card").get("tail").asString)
    }

    /**
     * Google Pay chosen for the quote over the card on file stays chosen: the stand-in answers unpaid, so the payment
     * fails and no session starts (the card isn't charged).
     */
    @Test
    fun googlePayAnswersUnpaid() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        root.findViewById<View>(R.id.paymentSelector).performClick()
        idle(2000)
        click(root, "Google Pay")
        idle(1000)
        (FlowSupport.find(root) { it.id == R.id.confirmButton && it.isShown } as ViewGroup).getChildAt(0).performClick()
        FlowSupport.idleUntil { "Payment failed. Please try again." in FlowSupport.texts(root) }
        assertTrue(FlowSupport.texts(root).contains("Payment failed. Please try again."))
        assertTrue(sessions().isEmpty())
    }

    /** Opens the wallet variant as home's quick-park entry does (wallet-only zone 103), taps confirm and confirms the reload. */
    private fun reloadAndPay(quoteId: Long) {
        activity = FlowSupport.open(ControllerType.CONFIRM_PAYMENT_CONTROLLER) {
            putExtra("QUICK_PARK_BUNDLE_KEY", bundleOf("BUNDLE_QUOTE_ID" to quoteId, "BUNDLE_ZONE_ID" to 103L, "BUNDLE_ZONE_NUMBER" to "2040",
                "BUNDLE_ZONE_NAME" to "Union Station Lot", "BUNDLE_SPACE_OR_LPN" to "3", "BUNDLE_ZONE_SMS_ENABLED" to true))
        }
        confirm(activity.window.decorView)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(FlowSupport.texts(dialog.window!!.decorView).contains("Your wallet will be reloaded for \$20.00"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(3000)
    }

    /**
     * Home's quick-park entry (CONFIRM_PAYMENT_CONTROLLER, bundled as ActiveSessionFragment does) opens the wallet variant;
     * for wallet-only zone 103 it shows the user's $20 wallet. The 12-hour quote ($24) needs a reload: the reload dialog
     * shows and, confirmed, the session starts paid by the wallet, reloaded from its card; home (the quote's origin) then
     * shows the zone's SMS prompt.
     */
    @Test
    fun confirmAndPayWithWalletFromHome() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        FlowSupport.addWallet(backend)
        val quote = FlowSupport.quote(103, 720)
        val home = FlowSupport.home()
        val shown = mutableListOf<Fragment>()
        home.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { shown += f }
        }, false)
        reloadAndPay(quote.id)
        assertEquals(wallet().get("id"), sessions().single().getAsJsonObject("wallet").get("id"))
        assertEquals(16.0, wallet().get("balance").asDouble, 0.001)
        assertTrue(shown.single() is SmsPreferencesFragment2)
    }

    /**
     * The confirm screen's wallet offer opens FundWalletFragment for the quote: the wallet bought with the card is at the
     * backend, and the quote's confirm screen opens again for the zone and space with the new wallet selected, which pays.
     */
    @Test
    fun buyWalletForQuote() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        click(root, "Zone wallet offer")
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Parking wallet", "\$20.00", "Driver")))
        assertShowsImages(root, R.id.cardBackground, R.id.cardGradient)
        confirm(root)
        idle(3000)
        assertEquals(20.0, wallet().get("balance").asDouble, 0.001)
        assertEquals(wallet().get("id").asLong, (selected() as WalletSelection).wallet.id)
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Chapel Street", "101", "3", "Balance: \$20.00", "Confirm payment")))
        confirm(root)
        assertEquals(wallet().get("id"), sessions().single().getAsJsonObject("wallet").get("id"))
    }

    /**
     * Wallet-only zone 103 without a wallet: confirm ("Set up wallet") opens SelectWalletFragment for the quote; the offer
     * chosen with the card selected, confirm goes on: the $20 wallet is bought and pays the $1 session.
     */
    @Test
    fun chooseWalletOfferForQuote() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen("2040", "30 minutes")
        confirm(root)
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Parking wallet", "\$20.00", "Driver")))
        click(root, "Confirm")
        confirm(root)
        assertEquals(1000L, wallet().getAsJsonObject("card").get("id").asLong)
        assertEquals(19.0, wallet().get("balance").asDouble, 0.001)
        assertEquals(wallet().get("id"), sessions().single().getAsJsonObject("wallet").get("id"))
    }

    /**
     * Zone 102 has no spaces and the user no vehicle: the vehicle screen opens; the vehicle saved there, the flow is back
     * on zone 102 with it, and picking it reaches the duration step.
     */
    @Test
    fun zoneWithoutSpacesSavesAVehicleAndReachesTheDuration() {
        FlowSupport.signIn(backend)
        activity = FlowSupport.open(ControllerType.CREATE_SESSION_CONTROLLER)
        val root = activity.window.decorView
        type(root, R.id.hiddenZoneText, "102")
        root.findViewById<View>(R.id.stateProvince).performClick()
        idle(1500)
        click(root, "New York")
        root.findViewById<EditText>(R.id.licensePlateEditText).setText("XYZ789")
        root.findViewById<LoadingButton>(R.id.save).button!!.performClick()
        idle(3000)
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Temple Street Garage", "102", "XYZ789")))
        click(root, "XYZ789")
        idle(1500)
        assertTrue(FlowSupport.texts(root).containsAll(listOf("US-NY XYZ789", "Parking fee", "1 hour", "Park here")))
    }

    /** A zone number no zone has: the app's own message, and the zone can be entered again. */
    @Test
    fun unknownZoneNumberSaysSo() {
        FlowSupport.signIn(backend)
        activity = FlowSupport.open(ControllerType.CREATE_SESSION_CONTROLLER)
        val root = activity.window.decorView
        assertTrue(FlowSupport.texts(root).contains("Select a zone near you"))
        assertNull(FlowSupport.find(root) { it.id == R.id.loader && it.isShown })
        root.findViewById<EditText>(R.id.hiddenZoneText).apply { setText("9876"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        FlowSupport.idleUntil { "This zone does not exist" in FlowSupport.texts(root) }
        assertTrue(FlowSupport.texts(root).contains("This zone does not exist"))
        type(root, R.id.hiddenZoneText, "101")
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Chapel Street", "Space")))
    }

    /** With the backend down the zone's error dialog shows once; the zone entered again with it up, no dialog is left over the space step. */
    @Test
    fun zoneLoadErrorShowsOnce() {
        FlowSupport.signIn(backend)
        activity = FlowSupport.open(ControllerType.CREATE_SESSION_CONTROLLER)
        val root = activity.window.decorView
        backend.stop()
        type(root, R.id.hiddenZoneText, "101")
        ShadowDialog.getShownDialogs().single { it.isShowing }.findViewById<View>(R.id.buttonCancel).performClick()
        backend.start(okhttp3.HttpUrl.get(activity.getString(R.string.apiUrl)).port())
        type(root, R.id.hiddenZoneText, "101")
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Chapel Street", "Space")))
    }

    /**
     * From the session detail: add an hour, the confirm screen names the zone by the location type, pay; both screens
     * close onto the detail, which shows the extension as its own transaction.
     */
    @Test
    fun extendFromSessionDetail() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val quote = FlowSupport.quote(101, 60)
        val session = FlowSupport.await(FlowSupport.component.sessionManager().createSession(quote, SessionService.StartRequestBody(quote.id, SessionService.Payment("card", card = 1000L))))!!
        activity = FlowSupport.open(ControllerType.SESSION_DETAIL_CONTROLLER) { putExtra("BUNDLE_SESSION_ID", session.id) }
        val root = activity.window.decorView
        click(root, "Add time")
        click(root, "1 hour")
        root.findViewById<View>(R.id.buttonConfirm).performClick()
        idle(3000)
        assertTrue(FlowSupport.texts(root).containsAll(listOf("Zone Name", "Zone Number")))
        confirm(root)
        idle(1000)
        val texts = FlowSupport.texts(root)
        assertEquals(2, sessions().single().getAsJsonArray("transactions").size())
        assertTrue(texts.toString(), texts.containsAll(listOf("Initial stay", "EXTENSION", "Additional Parking", "\$5.00")))
        assertEquals(1, texts.count { it == "Original Parking" })
    }

    /** A short wallet with no funding source isn't paid from: confirming the reload asks for its funding source first. */
    @Test
    fun shortWalletWithoutFundingAsksForFundingSource() {
        FlowSupport.signIn(backend)
        FlowSupport.addWallet(backend, card = false)
        reloadAndPay(FlowSupport.quote(103, 720).id)
        assertTrue(sessions().isEmpty())
        assertTrue(FlowSupport.texts(activity.window.decorView).contains("Add payment method"))
    }

    /** A start that failed (the backend down) is sent again when Confirm is tapped again, and the session starts. */
    @Test
    fun failedStartIsSentAgain() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        backend.stop()
        confirm(root)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        backend.start(okhttp3.HttpUrl.get(activity.getString(R.string.apiUrl)).port())
        confirm(root)
        FlowSupport.idleUntil { sessions().isNotEmpty() }
        assertEquals(1, sessions().size)
    }

    /** A quote that expired before confirming: the backend refuses it and the screen says so. */
    @Test
    fun expiredQuoteIsRefused() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        backend.state.clockOffsetMillis += 11 * 60_000
        confirm(root)
        assertTrue(sessions().isEmpty())
        assertTrue(FlowSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This quote has expired. Please request a new one."))
    }
}
