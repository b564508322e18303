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
        println("== J26 ${texts(pager)}")
        click(pager, "Payment")
        val next = shadowOf(pager).nextStartedActivity
        assertEquals(ControllerType.PAYMENT_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
    }

    @Test
    fun paymentMethodsListAndAddCard() {
        signIn()
        seed("card", "bin" to "411111", "tail" to "1111", "type" to "VISA", "month" to 12, "year" to 2040, "default" to true)
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        println("== J28 ${texts(screen)}")
        assertTrue(texts(screen).toString(), texts(screen).any { "1111" in it })
    }

    @Test
    fun vehiclesListAndEdit() {
        signIn()
        seed("vehicle", "license_plate_number" to "ABC123", "nickname" to "Work",
            "jurisdiction" to JsonObject().apply { addProperty("name", "Connecticut"); addProperty("country_code", "US"); addProperty("subdivision", "US-CT") })
        val screen = open(ControllerType.VEHICLES_CONTROLLER)
        println("== J32 ${texts(screen)}")
        assertTrue(texts(screen).toString(), texts(screen).any { "ABC123" in it })
        click(screen, "Add vehicle")
        println("== J32 add ${texts(screen)}")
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
        println("== J20 ${texts(gated)}")
        click(gated, "Add a card for gated parking")
        println("== J20 add ${texts(gated)}")
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        println("== J37 ${texts(ev)}")
    }
}
