/*
 * Drives a payment screen through its Google Pay readiness check and checks which payment types it
 * offers before and after the check says yes. A bare activity hosts a Conductor router whose root
 * is a minimal BasePaymentFragment, so the base class's own readiness and sorting code runs inside
 * a real view tree. The main looper is drained after each check so its answer is applied before
 * the types are sorted.
 */
package app.ui.base

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.RouterTransaction
import app.ui.OpenActivities
import com.google.android.gms.wallet.PaymentsClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GooglePayReadinessTest {

    /**
     * Supplies only an empty FrameLayout as its view, so the test exercises the base class's logic
     * and no layout.
     */
    class PaymentScreen : BasePaymentFragment() {
        override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View = FrameLayout(container.context)
    }

    @After
    fun notReady() {
        OpenActivities.closeAll()
        // Puts readiness back to false after every test, so a yes set here cannot reach the next
        // test.
        PaymentsClient.setReadyToPay(false)
    }

    /** Google Pay is offered only once the readiness check said yes; here it says no unless a test flips it. */
    @Test
    fun googlePayOfferedOnlyWhenReady() {
        val activity = OpenActivities.track(Robolectric.buildActivity(AppCompatActivity::class.java)).setup().get()
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        val screen = PaymentScreen()
        Conductor.attachRouter(activity, container, null).setRoot(RouterTransaction.with(screen))
        val types = listOf("googlepay", "visa", "mastercard", "paypal")

        screen.isReadyToPay(listOf("VISA"))
        // Runs what the readiness check posted to the main looper; without this the sort could
        // still see the previous answer.
        shadowOf(Looper.getMainLooper()).idle()
        // With readiness at no, googlepay is dropped, and visa and mastercard come back as one
        // Credit card entry after PayPal.
        assertEquals(listOf("PayPal", "Credit card"), screen.sortPaymentTypes(types))

        PaymentsClient.setReadyToPay(true)
        screen.isReadyToPay(listOf("VISA"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Google Pay", "PayPal", "Credit card"), screen.sortPaymentTypes(types))
    }
}
