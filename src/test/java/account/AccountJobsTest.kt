package account

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonObject
import com.passportparking.mobile.newhaven.R
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.scenes.pager.PagerActivity
import io.parking.core.ui.widgets.PhoneNumberEditText
import app.config.FirebaseRemoteConfigSource
import app.navigation.FlowNavigator
import app.support.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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

    private fun seedWallet() = JsonObject().apply { addProperty("id", backend.state.newId()); addProperty("balance", 20.0); addProperty("recharge_amount", 20.0)
        addProperty("auto_recharge", false); add("offer", backend.state.seed.getAsJsonArray("offers")[0]) }.also { backend.state.records(user).wallets.add(it) }

    private fun saveCard(screen: Activity, number: String = "4111111111111111") {
        clickId(screen, R.id.stateProvince)
        click(screen, "Connecticut")
        type(screen, R.id.cardNumberEditText to number, R.id.expirationEditText to "12/40", R.id.cvvEditText to "123",
            R.id.nicknameEditText to "Work card", R.id.zipCodeEditText to "06510", R.id.addressEditText to "1 Main St", R.id.cityEditText to "Springfield")
        clickId(screen, R.id.saveButton)
    }

    @Test
    fun accountMenuOpensPaymentRow() {
        signIn()
        val pager = launch(PagerActivity::class.java).also { idle(2000) }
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

    /** The account menu on the pager; its row tapped, the screen it starts. */
    private fun fromMenu(row: String): Activity {
        val pager = launch(PagerActivity::class.java)
        idleUntil { row in texts(pager) }
        click(pager, row)
        return launch(ControllerActivity::class.java, shadowOf(pager).nextStartedActivity)
    }

    @Test
    fun resourceLinksFromTheAccountMenuOpenTheirPages() {
        signIn()
        val screen = fromMenu("Resources")
        listOf("Terms of use" to "terms.html", "Privacy policy" to "privacy.html").forEach { (link, page) ->
            idleUntil { link in texts(screen) }
            click(screen, link)
            assertEquals("file:///android_asset/$page", shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertTrue(app.assets.open(page).reader().readText().contains("<h1>"))
            screen.onBackPressed()
        }
    }

    @Test
    fun resourcesAndSupport() {
        signIn()
        assertTrue(texts(open(ControllerType.RESOURCES_CONTROLLER)).contains("Terms of use"))
        open(ControllerType.SUPPORT_CONTROLLER)
        assertEquals(email, m8.c_2.conversationsShown.last().first?.values?.firstOrNull { it == email })
    }

    @Test
    fun gatedParkingWalletAutoReloadShowsTheQrCodeToken() {
        signIn()
        seedWallet()
        val gated = open(ControllerType.GATED_PARKING_CONTROLLER)
        assertTrue(texts(gated).toString(), texts(gated).contains("Parking wallet"))
        clickId(gated, R.id.autoReloadSwitch)
        click(gated, "OK")
        val token = backend.state.records(user).gatedToken
        assertTrue(texts(gated).toString(), texts(gated).contains("QR code ID: $token"))
    }

    @Test
    fun evChargingSetUpAllowsAutomaticCharging() {
        signIn()
        seed("card", "bin" to "411111", "tail" to "1111", "type" to "visa", "month" to 12, "year" to 2040, "default" to true)
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        click(ev, "Allow")
        assertTrue(texts(ev).toString(), texts(ev).contains("Start EV session"))
    }

    @Test
    fun cardAddedOnPciPathWithStatePickerThenDeleted() {
        signIn()
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        click(screen, "Add payment method")
        saveCard(screen)
        idleUntil { backend.state.records(user).cards.isNotEmpty() }
        assertEquals("1111", backend.state.records(user).cards.single().get("tail").asString)
        idle(1500)
        click(screen, "Work card - 1111")
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete_card, 0)
        idleUntil { backend.state.records(user).cards.isEmpty() }
        assertTrue(backend.state.records(user).cards.isEmpty())
    }

    @Test
    fun paypalLinkedThroughTheBackendPageOrCanceled() {
        signIn()
        backend.state.records(user).paypalId = "7"
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        clickId(screen, R.id.paypalTitle)
        followPaypal(screen, "paypal_canceled=1")
        assertEquals("7", backend.state.records(user).paypalId)
        assertTrue(texts(screen).toString(), texts(screen).contains("PayPal"))
        clickId(screen, R.id.paypalTitle)
        followPaypal(screen, "paypal_success=1")
        assertTrue(backend.state.records(user).paypalId != "7")
    }

    @Test
    fun vehicleSavedEditedAndDeleted() {
        signIn()
        val screen = open(ControllerType.VEHICLES_CONTROLLER)
        click(screen, "Add vehicle")
        clickId(screen, R.id.stateProvince)
        click(screen, "New York")
        type(screen, R.id.licensePlateEditText to "XYZ789", R.id.nicknameEditText to "Home")
        clickId(screen, R.id.save)
        val vehicles = backend.state.records(user).vehicles
        idleUntil { vehicles.isNotEmpty() }
        assertEquals("US-NY", vehicles.single().getAsJsonObject("jurisdiction").get("subdivision").asString)
        idle(1500)
        click(screen, "XYZ789")
        type(screen, R.id.nicknameEditText to "Car")
        clickId(screen, R.id.save)
        idleUntil { vehicles.single().get("nickname").asString == "Car" }
        assertEquals("Car", vehicles.single().get("nickname").asString)
        idle(1500)
        assertTrue(texts(screen).toString(), texts(screen).contains("Car"))
        click(screen, "XYZ789")
        clickId(screen, R.id.delete)
        idleUntil { vehicles.isEmpty() }
        idle(1500)
        assertTrue(texts(screen).toString(), texts(screen).none { "XYZ789" in it })
        assertTrue(vehicles.isEmpty())
    }

    @Test
    fun walletManagedAndHistoryShown() {
        signIn()
        val r = backend.state.records(user)
        val wallet = seedWallet()
        r.walletTransactions.add(JsonObject().apply { addProperty("id", backend.state.newId()); add("wallet_id", wallet.get("id"))
            addProperty("type", "CREDIT"); addProperty("amount", 20.0); addProperty("new_balance", 20.0); addProperty("date", backend.state.time()) })
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        click(screen, "Parking wallet")
        assertTrue(texts(screen).toString(), texts(screen).contains("Manage wallet"))
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_view_wallet_history, 0); idle(1500)
        assertTrue(texts(screen).toString(), texts(screen).any { "20.00" in it })
    }

    @Test
    fun settingsLanguagePickedFromTheLanguageList() {
        signIn()
        val screen = fromMenu("Settings")
        idleUntil { "English" in texts(screen) }
        assertTrue(texts(screen).toString(), texts(screen).contains("English"))
        clickId(screen, R.id.langStringContainer)
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Language", "English")))
        screen.onBackPressed()
        remoteConfig(FirebaseRemoteConfigSource.LANGUAGES to """[{"code":"en"},{"code":"fr"}]""")
        clickId(screen, R.id.langStringContainer)
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Language", "English", "Français")))
        click(screen, "Français")
        assertEquals("fr", UserPreferences(component.sharedPreferences()).getSelectedLanguage())
        assertTrue(texts(screen).toString(), texts(screen).contains("Français"))
    }

    @Test
    fun profileCountryPickedFromTheCountryList() {
        signIn()
        val screen = open(ControllerType.ACCOUNT_CONTROLLER)
        clickId(screen, R.id.selectCountryButton)
        click(screen, "Canada")
        assertEquals("CA", screen.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText).iso)
    }

    @Test
    fun walletFundedWithoutAQuoteThroughPaypalFromEvChargingWalletSetUp() {
        signIn()
        remoteConfig(FirebaseRemoteConfigSource.PAYMENT_METHOD to """{"name":"Downtown","type":"wallet","verified":true,"locked":true,"isGooglePayEnabled":true}""")
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        click(ev, "Allow")
        clickId(ev, R.id.paymentSelector)
        click(ev, "PayPal")
        followPaypal(ev, "paypal_success=1")
        click(ev, "Confirm")
        assertTrue(texts(ev).toString(), texts(ev).contains("Your wallet was funded. New balance: $20.00"))
        assertEquals(20.0, backend.state.records(user).wallets.single().get("balance").asDouble, 0.0)
    }

    @Test
    fun cardFormShowsEachFieldsErrorAndTheBackendsRejection() {
        signIn()
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        click(screen, "Add payment method")
        type(screen, R.id.expirationEditText to "12")
        clickId(screen, R.id.saveButton)
        listOf(R.string.error_invalid_card_number, R.string.error_invalid_date, R.string.error_address_required, R.string.error_city_required,
            R.string.error_state_province_empty, R.string.error_invalid_zip, R.string.error_invalid_cvv)
            .forEach { assertTrue(app.getString(it) + " in " + texts(screen), app.getString(it) in texts(screen)) }
        saveCard(screen, number = "4111111111111112")
        assertTrue(texts(screen).toString(), texts(screen).contains("This card is not valid."))
        assertTrue(backend.state.records(user).cards.isEmpty())
    }

    /** Plays the browser on the PayPal page the web view loaded: fetches it, follows its link and hands that URL back. */
    private fun followPaypal(screen: Activity, link: String) {
        val web = screen.findViewById<WebView>(R.id.paypalWebview)
        val page = HttpUrl.get(shadowOf(web).lastLoadedUrl)
        val href = Regex("href=\"([^\"]*$link)\"").find(get(page))!!.groupValues[1].replace("&amp;", "&")
        val back = page.resolve(href)!!
        get(back)
        shadowOf(web).webViewClient.onPageFinished(web, back.toString()); idle(1500)
    }

    private fun get(url: HttpUrl) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()
}
