/*
 * Drives the account screens under Robolectric with a paused looper, so the tests call idle or
 * idleUntil before they assert. Each test signs in and seeds records into backend.state for the
 * user. It then opens a ControllerActivity of one type, or starts from the pager's menu. It taps
 * by visible text or by id, and checks both the texts on screen and the backend records the taps
 * produced. PayPal is exercised by fetching the page the web view loaded and replaying its links
 * over HTTP.
 */
package account

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.android.gms.wallet.PaymentsClient
import com.passportparking.mobile.newhaven.R
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import io.parking.core.ui.activities.controller.ControllerActivity
import io.parking.core.ui.activities.controller.ControllerActivity.Companion.ControllerType
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import io.parking.core.ui.scenes.pager.PagerActivity
import io.parking.core.ui.widgets.PhoneNumberEditText
import app.config.FirebaseRemoteConfigSource
import app.ui.assertShowsImages
import app.ui.tapBackArrow
import androidx.core.content.ContextCompat
import app.support.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** One test per account job, each opened as the app opens it, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountJobsTest : AccountScreens() {

    /**
     * Builds a record with a new id and the given fields. JsonObject values nest as objects; any
     * other value is stored as its string form, so "month" to 12 becomes "12", and null becomes
     * JSON null. Kind "card" goes into the user's cards and any other kind into vehicles. The
     * record is returned.
     */
    private fun seed(kind: String, vararg fields: Pair<String, Any?>) = JsonObject().apply {
        addProperty("id", backend.state.newId())
        fields.forEach { (k, v) -> if (v is JsonObject) add(k, v) else addProperty(k, v?.toString()) }
    }.also { val r = backend.state.records(user); (if (kind == "card") r.cards else r.vehicles).add(it) }

    /**
     * A wallet with a balance and reload amount of 20, automatic reload off, and the first seeded
     * offer. It is added to the user's wallets and returned, so a caller can change the stored
     * record afterwards.
     */
    private fun seedWallet() = JsonObject().apply { addProperty("id", backend.state.newId()); addProperty("balance", 20.0); addProperty("recharge_amount", 20.0)
        addProperty("auto_recharge", false); add("offer", backend.state.seed.getAsJsonArray("offers")[0]) }.also { backend.state.records(user).wallets.add(it) }

    /**
     * The state is picked through its own picker before the text fields are typed. The form gets a
     * 12/40 expiry and the nickname Work card, and the list later labels the card "Work card - "
     * plus its last four digits.
     */
    private fun saveCard(screen: Activity, number: String = "4111111111111111") {
        clickId(screen, R.id.stateProvince)
        click(screen, "Connecticut")
        type(screen, R.id.cardNumberEditText to number, R.id.expirationEditText to "12/40", R.id.cvvEditText to "123",
            R.id.nicknameEditText to "Work card", R.id.zipCodeEditText to "06510", R.id.addressEditText to "1 Main St", R.id.cityEditText to "Springfield")
        click(screen, "Save")
    }

    @Test
    fun accountMenuOpensPaymentRow() {
        signIn()
        // idle(2000) lets the pager settle before its images are checked.
        val pager = launch(PagerActivity::class.java).also { idle(2000) }
        assertShowsImages(pager.window.decorView, R.id.imageView3, R.id.icon, R.id.linkIcon, R.id.backgroundCircle)
        click(pager, "Payment")
        val next = shadowOf(pager).nextStartedActivity
        // The Payment row starts a ControllerActivity of the payment type instead of pushing a
        // screen, so the test launches that intent itself.
        assertEquals(ControllerType.PAYMENT_CONTROLLER, next.getSerializableExtra("CONTROLLER_KEY"))
        // The arrow of the activity's first screen closes it.
        val payment = launch(ControllerActivity::class.java, next).also { idle(1500) }
        tapBackArrow(payment.window.decorView)
        assertTrue(payment.isFinishing)
    }

    @Test
    fun paymentMethodsListAndAddCard() {
        signIn()
        // A default Visa ending 1111. The list shows it as "Visa - 1111", and its detail shows
        // "*1111" and "12/40".
        seed("card", "bin" to "411111", "tail" to "1111", "type" to "VISA", "month" to 12, "year" to 2040, "default" to true)
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        assertTrue(texts(screen).toString(), texts(screen).any { "1111" in it })
        click(screen, "Visa - 1111")
        assertTrue(texts(screen).containsAll(listOf("*1111", "12/40", "Edit payment")))
        screen.onBackPressed(); idle(1000)
        click(screen, "Add payment method")
        click(screen, "Credit card")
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
        // The empty add form shows exactly these texts.
        assertEquals(listOf("Save", "Add vehicle", "State or province"), texts(screen))
        // The arrow pops the form; on the list, the activity's first screen, it closes the activity.
        tapBackArrow(screen.window.decorView); idle(1500)
        assertTrue(texts(screen).any { "ABC123" in it })
        tapBackArrow(screen.window.decorView)
        assertTrue(screen.isFinishing)
    }

    /** The account menu on the pager, scrolled to its last rows; its row tapped, the screen it starts. */
    private fun fromMenu(row: String): Activity {
        val pager = launch(PagerActivity::class.java)
        val menu = pager.findViewById<RecyclerView>(R.id.accountRecycler)
        // Each poll scrolls the menu to its last row, because the wanted row may only be laid out
        // once it is in view.
        idleUntil { menu.adapter.let { it != null && it.itemCount > 1 } && run { menu.scrollToPosition(menu.adapter!!.itemCount - 1); row in texts(pager) } }
        click(pager, row)
        // The menu row starts an activity, and that intent is launched to get the screen.
        return launch(ControllerActivity::class.java, shadowOf(pager).nextStartedActivity)
    }

    @Test
    fun resourceLinksFromTheAccountMenuOpenTheirPages() {
        signIn()
        val screen = fromMenu("Resources")
        listOf("Terms of use" to "terms.html", "Privacy policy" to "privacy.html").forEach { (link, page) ->
            idleUntil { link in texts(screen) }
            click(screen, link)
            // Each link loads a bundled asset page into the web view. The asset must also exist
            // and contain an h1 heading.
            assertEquals("file:///android_asset/$page", shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertTrue(app.assets.open(page).reader().readText().contains("<h1>"))
            // Back returns to the resources list for the next link.
            screen.onBackPressed()
        }
    }

    @Test
    fun resourcesAndSupport() {
        signIn()
        assertTrue(texts(open(ControllerType.RESOURCES_CONTROLLER)).contains("Terms of use"))
        val support = open(ControllerType.SUPPORT_CONTROLLER)
        // Opening support finishes the activity at once. The hand-off is checked through the
        // recorded conversation values.
        assertTrue(support.isFinishing)
        // The last recorded entry's map must hold the signed-in email under userEmail and an empty
        // userName.
        val shown = m8.c_2.conversationsShown.last().first!!
        assertEquals(listOf(email, ""), listOf(shown["userEmail"], shown["userName"]))
    }

    @Test
    fun gatedParkingWalletAutoReloadShowsTheQrCodeToken() {
        signIn()
        // With a wallet seeded, the gated screen lists it as "Parking wallet".
        seedWallet()
        val gated = open(ControllerType.GATED_PARKING_CONTROLLER)
        assertTrue(texts(gated).toString(), texts(gated).contains("Parking wallet"))
        assertShowsImages(gated.window.decorView, R.id.info, R.id.cardIcon, R.id.caret)
        click(gated, "Automatic reload")
        click(gated, "OK")
        // The token the backend holds for the user after the reload is confirmed must appear on
        // screen exactly.
        val token = backend.state.records(user).gatedToken
        assertTrue(texts(gated).toString(), texts(gated).contains("QR code ID: $token"))
        click(gated, "More information")
        val info = shadowOf(gated).nextStartedActivity.data.toString()
        // "More information" fires an intent whose URL starts with the app's API URL. The page
        // fetched from that URL must mention "Gated parking".
        assertTrue(info, info.startsWith(app.getString(R.string.apiUrl)) && "Gated parking" in get(HttpUrl.get(info)))
    }

    /** Gated parking without a wallet, Google Pay ready: the wallet sheet's Google Pay goes on to funding the wallet, which it leaves unpaid. */
    @Test
    fun gatedParkingGooglePayFundsTheWallet() {
        // Readiness to pay is a static switch. It is reset in finally so later tests see it off.
        PaymentsClient.setReadyToPay(true)
        try {
            signIn()
            val gated = open(ControllerType.GATED_PARKING_CONTROLLER)
            clickId(gated, R.id.paymentSelector)
            // The prompt is answered with "Allow" before the selector is tapped again to show the
            // payment choices.
            click(gated, "Allow")
            clickId(gated, R.id.paymentSelector)
            click(gated, "Google Pay")
            assertTrue(texts(gated).toString(), texts(gated).containsAll(listOf("Fund wallet", "Funding source", "Google Pay")))
            click(gated, "Confirm")
            // Confirming with Google Pay leaves the backend without any wallet record.
            assertTrue(backend.state.records(user).wallets.isEmpty())
        } finally { PaymentsClient.setReadyToPay(false) }
    }

    @Test
    fun evChargingSetUpAllowsAutomaticCharging() {
        signIn()
        seed("card", "bin" to "411111", "tail" to "1111", "type" to "visa", "month" to 12, "year" to 2040, "default" to true)
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        // The set-up dialog must show its icon before "Allow" is tapped.
        assertShowsImages(ShadowDialog.getLatestDialog().window!!.decorView, R.id.icon)
        click(ev, "Allow")
        assertTrue(texts(ev).toString(), texts(ev).contains("Start EV session"))
        assertShowsImages(ev.window.decorView, R.id.info, R.id.cardIcon, R.id.caret)
    }

    @Test
    fun twoCardsAddedOnPciPathWithStatePickerTheFirstDefaultThenOneDeleted() {
        signIn()
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        val cards = backend.state.records(user).cards
        // Adds two cards in turn. Each card must reach both the backend and the list before the
        // next one is added.
        listOf("4111111111111111", "4012888888881881").forEachIndexed { i, number ->
            click(screen, "Add payment method")
            click(screen, "Credit card")
            saveCard(screen, number)
            idleUntil { cards.size == i + 1 && texts(screen).contains("Work card - " + number.takeLast(4)) }
        }
        // The first card added becomes the default, and the second does not.
        assertEquals(listOf("1111" to true, "1881" to false), cards.map { it.get("tail").asString to it.get("default").asBoolean })
        click(screen, "Work card - 1881")
        // Deleting goes through the toolbar menu's action.
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete_card, 0)
        idleUntil { cards.size == 1 && texts(screen).none { "1881" in it } }
        assertEquals("1111", cards.single().get("tail").asString)
        assertTrue(texts(screen).toString(), texts(screen).contains("Work card - 1111") && texts(screen).none { "1881" in it })
    }

    @Test
    fun paypalLinkedThroughTheBackendPageOrCanceledAndFromTheAddButton() {
        signIn()
        // Starts linked with id "7". Canceling on the PayPal page must leave that id unchanged.
        backend.state.records(user).paypalId = "7"
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        clickId(screen, R.id.paypalTitle)
        followPaypal(screen, "paypal_canceled=1")
        assertEquals("7", backend.state.records(user).paypalId)
        assertEquals(texts(screen).toString(), 2, texts(screen).count { it == "PayPal" }) // the header and its row's title
        // Unlinked in the backend, a new payment screen then links PayPal through "Add payment
        // method".
        backend.state.records(user).paypalId = null
        val unlinked = open(ControllerType.PAYMENT_CONTROLLER)
        click(unlinked, "Add payment method")
        click(unlinked, "PayPal")
        followPaypal(unlinked, "paypal_success=1")
        assertTrue(backend.state.records(user).paypalId != null)
        assertTrue(texts(unlinked).toString(), texts(unlinked).contains("PayPal"))
    }

    @Test
    fun vehicleSavedEditedAndDeleted() {
        signIn()
        val screen = open(ControllerType.VEHICLES_CONTROLLER)
        assertTrue(texts(screen).toString(), texts(screen).contains("Nothing here yet."))
        click(screen, "Add vehicle")
        clickId(screen, R.id.stateProvince)
        click(screen, "New York")
        type(screen, R.id.licensePlateEditText to "XYZ789", R.id.nicknameEditText to "Home")
        click(screen, "Save")
        val vehicles = backend.state.records(user).vehicles
        idleUntil { vehicles.isNotEmpty() }
        // Choosing New York stores the subdivision code US-NY on the vehicle.
        assertEquals("US-NY", vehicles.single().getAsJsonObject("jurisdiction").get("subdivision").asString)
        // Lets the screen settle before the saved row is tapped to edit it.
        idle(1500)
        click(screen, "XYZ789")
        type(screen, R.id.nicknameEditText to "Car")
        click(screen, "Save")
        idleUntil { vehicles.single().get("nickname").asString == "Car" }
        assertEquals("Car", vehicles.single().get("nickname").asString)
        idle(1500)
        assertTrue(texts(screen).toString(), texts(screen).contains("Car"))
        click(screen, "XYZ789")
        click(screen, "Delete")
        idleUntil { vehicles.isEmpty() }
        idle(1500)
        assertTrue(texts(screen).toString(), texts(screen).none { "XYZ789" in it })
        assertTrue(vehicles.isEmpty())
    }

    @Test
    fun walletManagedAndHistoryShown() {
        signIn()
        val r = backend.state.records(user)
        // The reload amount is raised to 50 on the stored record, so "Manage wallet" shows
        // "$50.00" instead of the seeded 20.
        val wallet = seedWallet().apply { addProperty("recharge_amount", 50.0) }
        // A credit of 20 in the wallet's history; the history screen must show "20.00".
        r.walletTransactions.add(JsonObject().apply { addProperty("id", backend.state.newId()); add("wallet_id", wallet.get("id"))
            addProperty("type", "CREDIT"); addProperty("amount", 20.0); addProperty("new_balance", 20.0); addProperty("date", backend.state.time()) })
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        click(screen, "Parking wallet")
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Manage wallet", "$50.00", "Adjust reload amount", "Save")))
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_view_wallet_history, 0); idle(1500)
        assertTrue(texts(screen).toString(), texts(screen).any { "20.00" in it })
    }

    @Test
    fun settingsLanguagePickedFromTheLanguageList() {
        signIn()
        val screen = fromMenu("Settings")
        idleUntil { "English" in texts(screen) }
        assertTrue(texts(screen).toString(), texts(screen).contains("English"))
        click(screen, "Language")
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Language", "English")))
        assertShowsImages(screen.window.decorView, R.id.backButton, R.id.selected)
        screen.onBackPressed()
        // Remote config now lists English and French, so reopening the list offers "Français".
        // Picking it stores "fr" as the selected language.
        remoteConfig(FirebaseRemoteConfigSource.LANGUAGES to """[{"code":"en"},{"code":"fr"}]""")
        click(screen, "Language")
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Language", "English", "Français")))
        click(screen, "Français")
        assertEquals("fr", UserPreferences(component.sharedPreferences()).getSelectedLanguage())
        assertTrue(texts(screen).toString(), texts(screen).contains("Français"))
    }

    @Test
    fun phoneLoginAndProfileCountryPickedFromTheCountryList() {
        val login = launch(OnBoardingActivity::class.java).also { idle(1500) }
        // The flag a user sees is part of the opener, and the profile shows one before any country is chosen.
        clickId(login, R.id.countryButtonImage)
        click(login, "Canada")
        // Picking Canada sets the phone field's ISO code to CA, and login stays on
        // PhoneLoginScreen.
        assertEquals("CA", login.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText).iso)
        assertEquals("PhoneLoginScreen", login.router.backstack.last().controller.javaClass.simpleName)
        signIn()
        val screen = open(ControllerType.ACCOUNT_CONTROLLER)
        assertShowsImages(screen.window.decorView, R.id.countryButtonImage)
        clickId(screen, R.id.countryLabel)
        // Each flag in the country list is compared by drawable constant state against the
        // unknown-flag image. None may match it.
        val unknown = ContextCompat.getDrawable(screen, R.drawable.flag_unknown)!!.constantState
        val flags = assertShowsImages(screen.window.decorView, R.id.selected, R.id.countryFlag).filter { it.id == R.id.countryFlag }.map { it.drawable.constantState }
        assertTrue(flags.toString(), flags.isNotEmpty() && flags.none { it == unknown })
        click(screen, "Canada")
        assertEquals("CA", screen.findViewById<PhoneNumberEditText>(R.id.phoneNumberEditText).iso)
    }

    @Test
    fun walletFundedWithoutAQuoteThroughPaypalFromEvChargingWalletSetUp() {
        signIn()
        // Remote config makes the payment method a verified, locked wallet named Downtown with
        // Google Pay enabled. The EV set-up then leads into funding that wallet.
        remoteConfig(FirebaseRemoteConfigSource.PAYMENT_METHOD to """{"name":"Downtown","type":"wallet","verified":true,"locked":true,"isGooglePayEnabled":true}""")
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        click(ev, "Allow")
        clickId(ev, R.id.paymentSelector)
        click(ev, "PayPal")
        followPaypal(ev, "paypal_success=1")
        // A balance of $20.00 is shown before confirming and is reported again after funding.
        assertTrue(texts(ev).toString(), texts(ev).contains("Wallet balance: $20.00"))
        click(ev, "Confirm")
        assertTrue(texts(ev).toString(), texts(ev).contains("Your wallet was funded. New balance: $20.00"))
        val wallet = backend.state.records(user).wallets.single()
        assertEquals(20.0, wallet.get("balance").asDouble, 0.0)
        // The new wallet's paypal_id is the PayPal id linked during this flow.
        assertEquals(backend.state.records(user).paypalId, wallet.get("paypal_id").asString)
        val payment = open(ControllerType.PAYMENT_CONTROLLER)
        // The payment screen then shows the wallet's balance and no "No funding source" text.
        assertTrue(texts(payment).toString(), texts(payment).contains("Balance: $20.00") && "No funding source" !in texts(payment))
    }

    @Test
    fun walletFundedWithoutAQuoteByACardAddedInTheFlowThenAnotherCardAddedInManageWallet() {
        signIn()
        remoteConfig(FirebaseRemoteConfigSource.PAYMENT_METHOD to """{"name":"Downtown","type":"wallet","verified":true,"locked":true,"isGooglePayEnabled":true}""")
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        click(ev, "Allow")
        clickId(ev, R.id.paymentSelector)
        click(ev, "Credit card")
        saveCard(ev)
        idleUntil { texts(ev).contains("Wallet balance: $20.00") }
        assertTrue(texts(ev).toString(), texts(ev).contains("Wallet balance: $20.00"))
        click(ev, "Confirm")
        assertTrue(texts(ev).toString(), texts(ev).contains("Your wallet was funded. New balance: $20.00"))
        val records = backend.state.records(user)
        // The wallet's card is the card saved during the flow.
        assertEquals(records.cards.single().get("id"), records.wallets.single().getAsJsonObject("card").get("id"))
        idleUntil { texts(ev).containsAll(listOf("Balance: $20.00", "Start EV session")) }
        clickId(ev, R.id.paymentSelector)
        assertTrue(texts(ev).toString(), texts(ev).contains("Manage wallet"))
        // From "Manage wallet", a second card is added and chosen as the funding source.
        clickId(ev, R.id.paymentPicker)
        click(ev, "Add payment method")
        click(ev, "Credit card")
        saveCard(ev, "4012888888881881")
        idleUntil { texts(ev).contains("Work card - 1881") }
        click(ev, "Work card - 1881")
        assertTrue(texts(ev).toString(), texts(ev).contains("Manage wallet"))
        clickId(ev, R.id.submitButton)
        // Submitting "Manage wallet" moves the wallet to the card ending 1881.
        idleUntil { records.wallets.single().getAsJsonObject("card").get("tail").asString == "1881" }
        assertEquals("1881", records.wallets.single().getAsJsonObject("card").get("tail").asString)
    }

    @Test
    fun walletFundedWithoutAQuoteByACardChosenInTheFundingSourcePicker() {
        signIn()
        remoteConfig(FirebaseRemoteConfigSource.PAYMENT_METHOD to """{"name":"Downtown","type":"wallet","verified":true,"locked":true,"isGooglePayEnabled":true}""")
        // Two seeded cards, with the one ending 1111 as the default.
        listOf("1111" to true, "1881" to false).forEach { (tail, default) ->
            seed("card", "bin" to "411111", "tail" to tail, "type" to "visa", "month" to 12, "year" to 40, "default" to default) }
        val ev = open(ControllerType.EV_CHARGING_CONTROLLER)
        click(ev, "Set up EV charging")
        click(ev, "Allow")
        clickId(ev, R.id.paymentSelector)
        click(ev, "Credit card")
        // The default card is preselected as the funding source and shown as "* 1111".
        assertTrue(texts(ev).toString(), texts(ev).containsAll(listOf("Wallet balance: $20.00", "* 1111")))
        clickId(ev, R.id.paymentSelector)
        // Choosing the other card before confirming makes it the wallet's card.
        click(ev, "Visa - 1881")
        click(ev, "Confirm")
        assertTrue(texts(ev).toString(), texts(ev).contains("Your wallet was funded. New balance: $20.00"))
        assertEquals("1881", backend.state.records(user).wallets.single().getAsJsonObject("card").get("tail").asString)
    }

    @Test
    fun cardFormShowsEachFieldsErrorAndTheBackendsRejection() {
        signIn()
        val screen = open(ControllerType.PAYMENT_CONTROLLER)
        click(screen, "Add payment method")
        click(screen, "Credit card")
        // Only part of the expiry is typed, so every field fails on save.
        type(screen, R.id.expirationEditText to "12")
        click(screen, "Save")
        // The error text of each field must appear on screen.
        listOf(R.string.error_invalid_card_number, R.string.error_invalid_date, R.string.error_address_required, R.string.error_city_required,
            R.string.error_state_province_empty, R.string.error_invalid_zip, R.string.error_invalid_cvv)
            .forEach { assertTrue(app.getString(it) + " in " + texts(screen), app.getString(it) in texts(screen)) }
        // The backend rejects this number. Its message is shown, and no card is stored.
        saveCard(screen, number = "4111111111111112")
        assertTrue(texts(screen).toString(), texts(screen).contains("This card is not valid."))
        assertTrue(backend.state.records(user).cards.isEmpty())
    }

    /** Plays the browser on the PayPal page the web view loaded: fetches it, follows its link and hands that URL back. */
    private fun followPaypal(screen: Activity, link: String) {
        val web = screen.findViewById<WebView>(R.id.paypalWebview)
        val page = HttpUrl.get(shadowOf(web).lastLoadedUrl)
        // Takes the first href that ends with the given query, such as "paypal_success=1", and
        // unescapes "&amp;" so the URL resolves.
        val href = Regex("href=\"([^\"]*$link)\"").find(get(page))!!.groupValues[1].replace("&amp;", "&")
        val back = page.resolve(href)!!
        get(back)
        // The return URL is fetched the way a browser would fetch it. It is then reported to the
        // web view's client as finished, so the screen reacts to it.
        shadowOf(web).webViewClient.onPageFinished(web, back.toString()); idle(1500)
    }

    /**
     * Blocking GET on a new client, returning the body as a string.
     */
    private fun get(url: HttpUrl) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()
}
