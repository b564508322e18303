/*
 * Checks the EV charger adapter in two ways. submitSorted orders chargers by status and then by
 * reference. A bound card for a charger with no connectors leaves its maximum output text empty.
 */
package app.zone.ev

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.zone.cpolocation.EvSes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EvSessionOrderTest {

    /**
     * Passes ref in both string positions, so the uid read below equals ref; the connector list is
     * empty.
     */
    private fun evse(ref: String, status: String?) = EvSes(ref, status, ref, emptyList())

    @Test
    fun availableFirstThenChargingThenOutOfServiceByReference() {
        val adapter = EvSessionAdapter()
        adapter.submitSorted(listOf(evse("A", "OUTOFORDER"), evse("B", "CHARGING"), evse("D", "AVAILABLE"),
            evse("C", "AVAILABLE"), evse("E", null)))
        // The AVAILABLE chargers C and D come first in reference order, then the CHARGING one,
        // then OUTOFORDER, and the null status comes last.
        assertEquals(listOf("C", "D", "B", "A", "E"), (0 until adapter.itemCount).map { adapter.getItem(it).uid })
    }

    /** A charger whose connector list is empty shows its card without connector details. */
    @Test
    fun evseWithoutConnectorsShowsNoMaximumOutput() {
        val adapter = EvSessionAdapter()
        adapter.submitSorted(listOf(evse("A", "AVAILABLE")))
        // Uses a themed context so the item layout's theme attributes resolve when it is inflated.
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        // With no connectors there is no maximum output to show, so the field stays blank.
        assertEquals("", holder.itemView.findViewById<TextView>(R.id.maxOutputInfo).text.toString())
    }
}
