package app.zone.ev

import io.parking.core.data.zone.cpolocation.EvSes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EvSessionOrderTest {

    private fun evse(ref: String, status: String?) = EvSes(ref, status, ref, emptyList())

    @Test
    fun availableFirstThenChargingThenOutOfServiceByReference() {
        val adapter = EvSessionAdapter()
        adapter.submitSorted(listOf(evse("A", "OUTOFORDER"), evse("B", "CHARGING"), evse("D", "AVAILABLE"),
            evse("C", "AVAILABLE"), evse("E", null)))
        assertEquals(listOf("C", "D", "B", "A", "E"), (0 until adapter.itemCount).map { adapter.getItem(it).uid })
    }
}
