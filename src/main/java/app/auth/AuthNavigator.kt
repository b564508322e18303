package app.auth

import android.app.Activity
import android.content.Intent
import app.account.viewmodel.ProfileFragment
import app.auth.AuthViewModel.AuthStep
import app.auth.entercode.EnterCodeFragment
import app.payments.PaymentListFragment
import app.ui.base.TransitionFactory
import app.ui.login.EmailLoginFragment
import app.ui.login.PhoneLoginScreen
import app.wallet.onboarding.PaymentDetailsFragment
import app.wallet.onboarding.WalletOnboardingFragment
import cards.AddCardFragment
import fe.PaymentItem
import io.parking.core.data.auth.AuthService
import io.parking.core.ui.scenes.pager.PagerActivity
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.Controller

/**
 * Moves through sign-in and onboarding: login screens, the code and PIN screens, profile set-up,
 * wallet onboarding, and finally the pager.
 */
class AuthNavigator : TransitionFactory() {

    /** After a confirmed code: the PIN screen on the step the code's owner needs. */
    fun navigate(router: Router, method: AuthService.Method, contact: String, token: String?,
                 isExistingUser: Boolean = false, authStep: AuthStep) {
        router.pushController(createSecondaryTransaction(
            PinEntryFragment.newInstance(method, contact, token, false, authStep)))
    }

    /** After "text me": the code screen for that phone number. */
    fun navigate(router: Router, phone: String, userIso: String) {
        router.pushController(createSecondaryTransaction(EnterCodeFragment.newInstance(phone, userIso, AuthService.Method.PHONE)))
    }

    fun navigateToReceiveCode(router: Router, email: String) {
        router.pushController(createSecondaryTransaction(EnterCodeFragment.newInstance(email, null, AuthService.Method.EMAIL)))
    }

    fun navigateToPhone(router: Router) {
        router.pushController(createSecondaryTransaction(PhoneLoginScreen.newInstance(false)))
    }

    /** Back from the code screen to the screen that took the phone number or e-mail. */
    fun navigateToChange(router: Router) {
        router.popCurrentController()
    }

    fun navigateToEmailVerification(router: Router) {
        router.setRoot(createSecondaryTransaction(EmailLoginFragment.newInstance(false)))
    }

    fun navigateToPhoneVerification(router: Router) {
        router.setRoot(createSecondaryTransaction(PhoneLoginScreen.newInstance(false)))
    }

    fun navigateToVoiceVerification(router: Router) = navigateToPhoneVerification(router)

    /** Straight to the PIN screen for a login the app already holds (auto-login). */
    fun startAuth(router: Router, method: AuthService.Method, methodId: String, token: String?,
                  shouldShowPinAfterVerified: Boolean, shouldResumeFlow: Boolean, isEmailAuth: Boolean, step: AuthStep) {
        router.pushController(createSecondaryTransaction(PinEntryFragment.newInstance(method, methodId, token, true, step)))
    }

    fun navigateOnSuccess(router: Router) = openHome(router)

    /** Signed in with profile set-up on: the profile screen in its set-up mode. */
    fun navigateToNextStep(router: Router) {
        router.setRoot(createSecondaryTransaction(ProfileFragment.newInstance(true)))
    }

    /** Profile set up and a card on file: the wallet offer. */
    fun continueWithCards(router: Router, target: Controller, replace: Boolean) {
        val controller = WalletOnboardingFragment()
        controller.setTargetController(target)
        if (replace) router.replaceTopController(createSecondaryTransaction(controller)) else router.pushController(createSecondaryTransaction(controller))
    }

    /** Offer chosen: the payment details for a wallet taking these cards. */
    fun continueWithCards(router: Router, acceptedCards: List<String>) {
        router.pushController(createSecondaryTransaction(PaymentDetailsFragment.newInstance(acceptedCards)))
    }

    /** No card yet: add one first. */
    fun continueWithoutCards(router: Router) {
        router.pushController(createSecondaryTransaction(AddCardFragment.newInstance(isUserOnBoarding = true)))
    }

    /** Card added during onboarding: on to the wallet offer in place of the card screen. */
    fun pushSetupProfile(router: Router, target: Controller, replace: Boolean) = continueWithCards(router, target, replace)

    fun openPaymentMethods(router: Router, target: Controller, selectedMethod: PaymentItem?, paymentOptions: List<String>?) {
        val controller = PaymentListFragment.create(setupProfileScreen = true, selectedMethod = selectedMethod, offerPaymentOptions = paymentOptions)
        controller.setTargetController(target)
        router.pushController(createSecondaryTransaction(controller))
    }

    fun showPaymentSelection(router: Router, target: Controller, selectedMethod: PaymentItem?, paymentOptions: List<String>?) =
        openPaymentMethods(router, target, selectedMethod, paymentOptions)

    fun finishOnboarding(router: Router) = openHome(router)

    /** Signed in: the pager replaces the onboarding activity. */
    fun openHome(router: Router) {
        router.activity?.let { startPager(it) }
    }

    private fun startPager(activity: Activity) {
        activity.startActivity(Intent(activity, PagerActivity::class.java))
        activity.finish()
    }
}
