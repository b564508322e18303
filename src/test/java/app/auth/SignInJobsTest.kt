/*
 * Drives the sign-in flows end to end under Robolectric with a paused looper. The tests cover
 * asking for a code by phone or e-mail and entering it by typing or through an SMS broadcast. They
 * also cover PIN rules for new and existing users, PIN reset, the splash's automatic sign-in and
 * its update scene, and a new user's profile, card and wallet set-up. Phone flows build on
 * requestPhoneCode, which types a local number and waits for the code screen, and enterPhoneCode,
 * which types the backend's code and waits for the PIN screen. Progress is read from the router's
 * backstack names, the visible texts, the backend state and the next activity asked for, and tests
 * that change remote-config defaults put them back in finally blocks.
 */
package app.auth

import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.view.animation.Transformation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.config.FirebaseRemoteConfigSource
import app.ui.assertShowsImages
import com.passportparking.mobile.newhaven.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.parking.core.ui.activities.main.MainActivity
import preferences.EncryptedPreferences
import io.parking.core.ui.activities.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignInJobsTest : SignInHarness() {

    /**
     * The typed local number in the international form the backend keys its codes by.
     */
    private val phone = "+12035550123"

    private fun screens(activity: OnBoardingActivity) = activity.router.backstack.map { it.controller.javaClass.simpleName }

    /** The number typed on the phone screen, "text me" pressed. */
    private fun requestPhoneCode(): OnBoardingActivity = launch(OnBoardingActivity::class.java).apply {
        (view("phoneNumberEditText") as EditText).setText("2035550123")
        tap("Continue")
        // Continue asks for a text; the helper returns once the code screen tops the backstack.
        idleUntil { screens(this).last() == "EnterCodeFragment" }
    }

    @Test
    fun phoneLoginRequestsACodeAndShowsTheCodeScreen() {
        val activity = requestPhoneCode()
        assertTrue(backend.state.codes.containsKey(phone))
        assertEquals("EnterCodeFragment", screens(activity).last())
        // The code screen shows the destination number formatted for reading.
        assertTrue(texts(activity).contains("Enter the code sent to +1 203-555-0123"))
    }

    /** The code from the backend typed on the code screen. */
    private fun enterPhoneCode(): OnBoardingActivity = requestPhoneCode().apply {
        // Typing a full code into the hidden field submits it with no button press.
        type("editPinHidden", backend.state.codes.getValue(phone))
        idleUntil { screens(this).last() == "PinEntryFragment" }
    }

    @Test
    fun wrongCodeShowsAnErrorAndTheRightCodeAutoSubmitsToThePin() {
        val activity = requestPhoneCode()
        val code = backend.state.codes.getValue(phone)
        // Each digit is raised by one, 9 wrapping to 0, e.g. "4829" to "5930": the right length
        // but the wrong code.
        activity.type("editPinHidden", code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        assertTrue(idleUntil { "Wrong code" in texts(activity) })
        activity.type("editPinHidden", code)
        assertTrue(idleUntil { screens(activity).last() == "PinEntryFragment" })
    }

    /** Autofill: the device's SMS_RETRIEVED broadcast reaches SmsCodeBroadcastReceiver, which relays it to the code screen. */
    private fun smsRetrieved(activity: OnBoardingActivity, statusCode: Int, message: String) {
        // The broadcast is limited to the app's own package and carries the status and message the
        // way the SMS retriever delivers them.
        activity.sendBroadcast(android.content.Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(activity.packageName)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(statusCode)).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message))
        idle(500)
    }

    @Test
    fun codeFromTheSmsIsFilledInAndGoesOnToThePin() {
        val activity = requestPhoneCode()
        val code = backend.state.codes.getValue(phone)
        // Waits for the code screen's text so its relay is listening before the broadcast goes
        // out.
        idleUntil { texts(activity).any { it.startsWith("Enter the code sent to") } }
        smsRetrieved(activity, CommonStatusCodes.TIMEOUT, "Your parking code is $code")
        // A TIMEOUT status is ignored even though the message holds the code: the field stays
        // empty and the screen stays.
        assertEquals("", (activity.view("editPinHidden") as EditText).text.toString())
        assertEquals("EnterCodeFragment", screens(activity).last())
        // With a SUCCESS status the code is read from the message and submitted.
        smsRetrieved(activity, CommonStatusCodes.SUCCESS, "Your parking code is $code")
        assertTrue(texts(activity).toString(), idleUntil { screens(activity).last() == "PinEntryFragment" })
    }

    @Test
    fun weakPinIsRefusedThenANewPinIsCreatedAndConfirmed() {
        val activity = enterPhoneCode()
        activity.type("editPinHidden", "1234")
        // A new user types the PIN twice, the second time to confirm; this one is refused as too
        // easy and no user is created.
        activity.type("editPinHidden", "1234")
        assertTrue(idleUntil { "This PIN is too easy to guess. Please choose another." in texts(activity) })
        assertTrue(backend.state.users.isEmpty())
        activity.type("editPinHidden", "1357")
        activity.type("editPinHidden", "1357")
        // The user exists only after an accepted PIN is confirmed, and is bound to the phone
        // number.
        assertTrue(idleUntil { backend.state.users.any { it.phone == phone && it.pin == "1357" } })
        assertTrue(idleUntil { screens(activity).last() == "ProfileFragment" })
    }

    @Test
    fun emailLoginRequestsACode() {
        val activity = launch(OnBoardingActivity::class.java)
        assertShowsImages(activity.window.decorView, R.id.clearButton, R.id.countryButtonImage)
        activity.tap("Log in by e-mail")
        // Each invalid address submitted from the keyboard's Next action shows the message again.
        for (invalid in listOf("", "rowan.pike@")) {
            activity.type("emailEditText", invalid)
            (activity.view("emailEditText") as EditText).onEditorAction(EditorInfo.IME_ACTION_NEXT)
            // The address is the failure message, telling which one was not refused.
            assertTrue(invalid, idleUntil { "Invalid e-mail address" in texts(activity) })
        }
        // Neither invalid address reached the backend as a code request.
        assertTrue(backend.state.codes.isEmpty())
        activity.type("emailEditText", "driver@example.com")
        activity.tap("Continue")
        // The e-mail screen stays under the code screen on the backstack.
        assertTrue(idleUntil { screens(activity) == listOf("EmailLoginFragment", "EnterCodeFragment") })
        assertTrue(backend.state.codes.containsKey("driver@example.com"))
        assertTrue("Enter the code sent to driver@example.com" in texts(activity))
    }

    /** The app's start: a signed-in user whose terms are accepted passes MainActivity's terms check to the splash. */
    private fun splash() = launch(MainActivity::class.java).also { idle(1000) }

    /**
     * The stored id token's value, or null when none is stored.
     */
    private fun idToken() = component.tokenRepository().load("id_token").blockingGet()?.value

    private fun started(activity: android.app.Activity) = shadowOf(activity).peekNextStartedActivity()?.component?.shortClassName?.substringAfterLast('.')

    @Test
    fun splashAutoLogsInWithSavedCredentialsAndOpensThePager() {
        signIn()
        val user = backend.state.users.single()
        val signedIn = idToken()
        // With the PIN and the backend's temporary password saved, the splash can sign in again on
        // its own.
        component.encryptedPreferences().apply {
            putString(EncryptedPreferences.USER_PIN, "1357")
            putString(EncryptedPreferences.TEMPORARY_PASSWORD, user.password)
        }
        // A minimum version below the app's own (9.6.0) lets it start.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigSource.IN_APP_DEFAULTS + (FirebaseRemoteConfigSource.MINIMUM_VERSION to "9.1.0"))
        try {
            val activity = splash()
            assertTrue(idleUntil { started(activity) == "OnBoardingActivity" })
            // The splash signed in afresh, so the stored id token is a new one.
            assertNotEquals(signedIn, idToken())
            val onboarding = follow(activity)
            // Onboarding, launched from the splash's intent, sees the session and goes straight to
            // the pager.
            assertTrue(idleUntil { started(onboarding) == "PagerActivity" })
        } finally {
            // Restores the defaults so later tests are not held to this minimum version.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigSource.IN_APP_DEFAULTS)
        }
    }

    @Test
    fun splashShowsTheUpdateSceneWhenTheMinimumVersionIsAboveTheApp() {
        signIn()
        component.settingsRepository()
        // "99" puts the minimum version above the app's, which should bring up the update scene.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigSource.IN_APP_DEFAULTS + (FirebaseRemoteConfigSource.MINIMUM_VERSION to "99"))
        try {
            val activity = splash()
            // The update scene waits for the throbbing logo to finish a last cycle. Robolectric steps an endlessly
            // repeating view animation for one cycle only, so when the settings come later, step it on as a device's
            // frames would.
            val logo: View? = activity.findViewById(R.id.splashLogo)
            assertTrue(idleUntil {
                // The returned value is dropped; the call only moves the logo's animation on to
                // the current time.
                logo?.animation?.getTransformation(SystemClock.uptimeMillis(), Transformation())
                "A new version of Parking is required. Please update." in texts(activity)
            })
            activity.press("updateButton")
            // The update button opens the store page for this app's package.
            assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(FirebaseRemoteConfigSource.IN_APP_DEFAULTS)
        }
    }

    @Test
    fun resendChangeAndCallMeOptions() {
        val activity = requestPhoneCode()
        val first = backend.state.codes.getValue(phone)
        activity.press("mfaButton")
        activity.option("Resend text")
        // Resend replaces the stored code, so the wait is for it to differ from the first.
        assertTrue(idleUntil { backend.state.codes[phone] != first })
        activity.press("mfaButton")
        activity.option("Call me")
        // The call request is recorded once, for this number only.
        assertTrue(idleUntil { backend.state.calls == listOf(phone) })
        activity.press("mfaButton")
        activity.option("Change phone number")
        assertTrue(idleUntil { screens(activity).last() == "PhoneLoginScreen" })
    }

    @Test
    fun existingUserEntersThePinAndIsSignedIn() {
        // A user already bound to this number means one PIN entry signs in rather than creating a
        // user.
        backend.state.addUser(null, phone, "1357")
        val activity = enterPhoneCode()
        activity.type("editPinHidden", "1357")
        assertTrue(idleUntil { started(activity) == "PagerActivity" })
    }

    @Test
    fun existingUserResetsThePin() {
        backend.state.addUser(null, phone, "1357")
        val activity = enterPhoneCode()
        activity.press("resetButton")
        // After the reset is confirmed, the new PIN is entered and then confirmed, each time sent
        // with verifyButton.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        activity.type("editPinHidden", "2468")
        activity.press("verifyButton")
        activity.type("editPinHidden", "2468")
        activity.press("verifyButton")
        // The backend's one user now holds the new PIN, and the flow continues to the profile.
        assertTrue(idleUntil { backend.state.users.single().pin == "2468" })
        assertTrue(idleUntil { screens(activity).last() == "ProfileFragment" })
    }

    @Test
    fun wrongPinIsRefusedAndTheUserStaysOnThePin() {
        backend.state.addUser(null, phone, "1357")
        val activity = enterPhoneCode()
        activity.type("editPinHidden", "2468")
        assertTrue(idleUntil { "Wrong PIN" in texts(activity) })
        assertEquals("PinEntryFragment", screens(activity).last())
        // A refused PIN starts no activity.
        assertEquals(null, started(activity))
    }

    /** With the build's profile set-up flag on: a new user's PIN leads to profile set-up, a card, the offer's wallet and home; a re-start goes home. */
    @Test
    fun newUserSetsUpTheProfileAndWalletThenReStartsHome() {
        val activity = enterPhoneCode()
        repeat(2) { activity.type("editPinHidden", "1357") }
        // the form is filled in once it shows the number on file (the user is bound; a later bind would clear the names)
        assertTrue(idleUntil { "Set up profile" in texts(activity) && (activity.view("phoneNumberEditText") as EditText).hint?.toString() == phone })
        // Unlike the e-mail user on the account screen, a phone user can enter an address here.
        assertTrue(activity.view("emailAddressEditText").isEnabled)
        mapOf("firstNameEditText" to "Dana", "lastNameEditText" to "Driver", "emailAddressEditText" to "dana@example.com").forEach { (id, text) -> activity.type(id, text) }
        activity.tap("Add payment")
        assertTrue(idleUntil { screens(activity).last() == "AddCardFragment" })
        activity.press("stateProvince")
        // The state list is searched from the activity's root, not from a dialog as pressText does
        // by default.
        pressText("Connecticut", activity.window.decorView)
        mapOf("cardNumberEditText" to "4111111111111111", "expirationEditText" to "12/40", "cvvEditText" to "123", "nicknameEditText" to "Work card",
            "zipCodeEditText" to "06510", "addressEditText" to "1 Main St", "cityEditText" to "Springfield").forEach { (id, text) -> activity.type(id, text) }
        activity.tap("Save")
        assertTrue(idleUntil { screens(activity).last() == "WalletOnboardingFragment" && "Work card" in texts(activity) })
        assertEquals(listOf("Parking wallet", "Wallet value", "$20.00"), texts(activity).take(3))
        activity.tap("Continue")
        assertTrue(idleUntil { screens(activity).last() == "PaymentDetailsFragment" })
        val details = texts(activity) // the payment method (the card just saved), then the fees
        // The seven texts from the card name on: the payment method, then wallet funds, balance
        // and total, all $20.00.
        assertEquals(listOf("Work card", "Wallet funds", "$20.00", "Wallet balance", "$20.00", "Total", "$20.00"), details.drop(details.indexOf("Work card")).take(7))
        activity.tap("Confirm payment")
        val wallets = backend.state.records(backend.state.users.single()).wallets
        // The wallet record gets the card once payment is confirmed, and the app then starts the
        // pager.
        assertTrue(idleUntil { wallets.singleOrNull()?.getAsJsonObject("card") != null && started(activity) == "PagerActivity" })
        assertEquals(20.0, wallets.single().get("balance").asDouble, 0.0)
        // Robolectric keeps started intents in one app-wide queue, so the pager start is taken off
        // it; otherwise the restarted splash's check would see it first.
        shadowOf(activity).nextStartedActivity
        val restart = splash()
        assertTrue(idleUntil { started(restart) == "OnBoardingActivity" })
        val onboarding = follow(restart)
        // On a restart, the saved sign-in leads from the splash through onboarding straight home.
        assertTrue(idleUntil { started(onboarding) == "PagerActivity" })
    }
}
