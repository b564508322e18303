package account

import com.google.gson.JsonObject
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.scenes.pager.PagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** One test per account job (J20, J26, J28-J37), each opened as the app opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountJobsTest : AccountScreens() {

    private fun seed(kind: String, vararg fields: Pair<String, Any?>) = JsonObject().apply {
        addProperty("id", backend.state.newId())
        fields.forEach { (k, v) -> if (v is JsonObject) add(k, v) else addProperty(k, v?.toString()) }
    }.also { val r = backend.state.records(user); (if (kind == "card") r.cards else r.vehicles).add(it) }

    @Test
    fun accountMenuOpensPaymentRow() {
        signIn()
        val pager = Robolectric.buildActivity(PagerActivity::class.java).setup().get().also { idle(2000) }
        click(pager, "Payment")
        val next = shadowOf(pager).nextStartedActivity
        assertEquals(ControllerType.PAYMENT_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
    }

    @Test
    fun paymentMethodsListAndAddCard() {
        signIn()
        seed("card", "bin" to "411111", "tail" to "1111", "type" to "VISA", "month" to 12, "year" to 2040, "default" to true)
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        assertTrue(texts(screen).toString(), texts(screen).any { "1111" in it })
        click(screen, "Visa - 1111")
        assertTrue(texts(screen).containsAll(listOf("*1111", "12/40", "Edit payment")))
        screen.onBackPressed(); idle(1000)
        click(screen, "Add payment method")
        assertTrue(texts(screen).contains("Add payment"))
    }

    @Test
    fun vehiclesListAndEdit() {
        signIn()
        seed("vehicle", "license_plate_number" to "ABC123", "nickname" to "Work",
            "jurisdiction" to JsonObject().apply { addProperty("name", "Connecticut"); addProperty("country_code", "US"); addProperty("subdivision", "US-CT") })
        val screen = open(ControllerType.VEHICLES_CONTROLLER)
        assertTrue(texts(screen).toString(), texts(screen).any { "ABC123" in it })
        click(screen, "Add vehicle")
        assertEquals(listOf("Add vehicle"), texts(screen))
    }

    @Test
    fun resourcesAndSupport() {
        signIn()
        assertTrue(texts(open(ControllerType.RESOURCES_CONTROLLER)).contains("Terms of use"))
        open(ControllerType.SUPPORT_CONTROLLER)
        assertEquals(email, m8.c_2.conversationsShown.last().first?.values?.firstOrNull { it == email })
    }

    @Test
    fun gatedParkingAndEvChargingSetUp() {
        signIn()
        val gated = open(ControllerType.GATED_PARKING_CONTROLLER)
        assertTrue(texts(gated).contains("Gated parking"))
        click(gated, "Add a card for gated parking")
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        assertTrue(texts(ev).contains("EV charging"))
    }
}
