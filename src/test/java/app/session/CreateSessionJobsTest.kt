package app.session

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.session.FlowSupport.click
import app.session.FlowSupport.idle
import com.passportparking.mobile.newhaven.R
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import org.junit.After
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.payment.SelectedPaymentSharedViewModel
import ge.CardPaymentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CreateSessionJobsTest {
    private val backend = FlowSupport.backend()

    @After
    fun tearDown() = backend.stop()

    private fun type(root: View, id: Int, text: String) {
        root.findViewById<EditText>(id).apply { setText(text); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        idle(2000)
    }

    /** Zone 101, space 3, the "1 hour" shortcut, park, the disclaimer accepted: the quote opens the confirm screen. */
    private lateinit var activity: ComponentActivity

    private fun quoteFromZoneScreen(): View {
        activity = FlowSupport.open(ControllerType.CREATE_SESSION_CONTROLLER)
        val root = activity.window.decorView
        type(root, R.id.hiddenZoneText, "101")
        type(root, R.id.hiddenSpaceText, "3")
        click(root, "1 hour")
        (root.findViewById<ViewGroup>(R.id.parkButton).getChildAt(0)).performClick()
        idle(1000)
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
    }

    private fun sessions() = backend.state.records(backend.state.users.single()).sessions

    private fun confirm(root: View) {
        (root.findViewById<ViewGroup>(R.id.confirmButton).getChildAt(0)).performClick()
        idle(3000)
    }

    /** With a card added as the app adds one, the bound quote ($2.50, the card) is paid and the session starts. */
    @Test
    fun confirmAndPayWithCard() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        assertTrue(FlowSupport.texts(root).containsAll(listOf("101", "3", "\$2.50", "Driver")))
        confirm(root)
        val session = sessions().single()
        assertEquals(101003L, session.getAsJsonObject("space").get("id").asLong)
        assertEquals("1111", session.getAsJsonObject("card").get("tail").asString)
    }

    private fun selected() = ViewModelProvider(activity, FlowSupport.component.viewModelFactory())[SelectedPaymentSharedViewModel::class.java].selectedMethod.value

    /** The confirm screen's selector opens the options, which list the card; choosing it selects it for the quote. */
    @Test
    fun choosePaymentMethod() {
        FlowSupport.signIn(backend)
        FlowSupport.addCard()
        val root = quoteFromZoneScreen()
        root.findViewById<View>(R.id.paymentSelector).performClick()
        idle(2000)
        click(root, "Driver - 1111")
        assertEquals(1000L, (selected() as CardPaymentItem).card.id)
    }

    /** Google Pay chosen for the quote: the stand-in is not ready to pay, so no session starts. */
    @Test
    fun googlePayAnswersUnpaid() {
        FlowSupport.signIn(backend)
        val root = quoteFromZoneScreen()
        root.findViewById<View>(R.id.paymentSelector).performClick()
        idle(2000)
        click(root, "Google Pay")
        confirm(root)
        assertTrue(sessions().isEmpty())
    }
}
