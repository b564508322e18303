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
import m2.O
import m2.O0
import m2.U
import m2.a0
import m2.e_2
import m2.g0
import m2.k_2

/**
 * Moves through sign-in and onboarding: login screens, the code and PIN screens, profile set-up,
 * wallet onboarding, and finally the pager.
 */
class AuthNavigator : TransitionFactory() {

    /** After a confirmed code: the PIN screen on the step the code's owner needs. */
    fun navigate(router: k_2, method: AuthService.Method, contact: String, token: String?,
                 isExistingUser: Boolean = false, authStep: AuthStep) {
        router.U(createSecondaryTransaction(
            PinEntryFragment.newInstance(method, contact, token, false, authStep)))
    }

    /** After "text me": the code screen for that phone number. */
    fun navigate(router: k_2, phone: String, userIso: String) {
        router.U(createSecondaryTransaction(EnterCodeFragment.newInstance(phone, userIso, AuthService.Method.PHONE)))
    }

    fun navigateToReceiveCode(router: k_2, email: String) {
        router.U(createSecondaryTransaction(EnterCodeFragment.newInstance(email, null, AuthService.Method.EMAIL)))
    }

    fun navigateToPhone(router: k_2) {
        router.U(createSecondaryTransaction(PhoneLoginScreen.newInstance(false)))
    }

    /** Back from the code screen to the screen that took the phone number or e-mail. */
    fun navigateToChange(router: k_2) {
        router.O()
    }

    fun navigateToEmailVerification(router: k_2) {
        router.g0(createSecondaryTransaction(EmailLoginFragment.newInstance(false)))
    }

    fun navigateToPhoneVerification(router: k_2) {
        router.g0(createSecondaryTransaction(PhoneLoginScreen.newInstance(false)))
    }

    fun navigateToVoiceVerification(router: k_2) = navigateToPhoneVerification(router)

    /** Straight to the PIN screen for a login the app already holds (auto-login). */
    fun startAuth(router: k_2, method: AuthService.Method, methodId: String, token: String?,
                  shouldShowPinAfterVerified: Boolean, shouldResumeFlow: Boolean, isEmailAuth: Boolean, step: AuthStep) {
        router.U(createSecondaryTransaction(PinEntryFragment.newInstance(method, methodId, token, true, step)))
    }

    fun navigateOnSuccess(router: k_2) = openHome(router)

    /** Signed in with profile set-up on: the profile screen in its set-up mode. */
    fun navigateToNextStep(router: k_2) {
        router.g0(createSecondaryTransaction(ProfileFragment.newInstance(true)))
    }

    /** Profile set up and a card on file: the wallet offer. */
    fun continueWithCards(router: k_2, target: e_2, replace: Boolean) {
        val controller = WalletOnboardingFragment()
        controller.O0(target)
        if (replace) router.a0(createSecondaryTransaction(controller)) else router.U(createSecondaryTransaction(controller))
    }

    /** Offer chosen: the payment details for a wallet taking these cards. */
    fun continueWithCards(router: k_2, acceptedCards: List<String>) {
        router.U(createSecondaryTransaction(PaymentDetailsFragment.newInstance(acceptedCards)))
    }

    /** No card yet: add one first. */
    fun continueWithoutCards(router: k_2) {
        router.U(createSecondaryTransaction(AddCardFragment.newInstance(isUserOnBoarding = true)))
    }

    /** Card added during onboarding: on to the wallet offer in place of the card screen. */
    fun pushSetupProfile(router: k_2, target: e_2, replace: Boolean) = continueWithCards(router, target, replace)

    fun openPaymentMethods(router: k_2, target: e_2, selectedMethod: PaymentItem?, paymentOptions: List<String>?) {
        val controller = PaymentListFragment.create(setupProfileScreen = true, selectedMethod = selectedMethod, offerPaymentOptions = paymentOptions)
        controller.O0(target)
        router.U(createSecondaryTransaction(controller))
    }

    fun showPaymentSelection(router: k_2, target: e_2, selectedMethod: PaymentItem?, paymentOptions: List<String>?) =
        openPaymentMethods(router, target, selectedMethod, paymentOptions)

    fun finishOnboarding(router: k_2) = openHome(router)

    /** Signed in: the pager replaces the onboarding activity. */
    fun openHome(router: k_2) {
        router.activity?.let { startPager(it) }
    }

    private fun startPager(activity: Activity) {
        activity.startActivity(Intent(activity, PagerActivity::class.java))
        activity.finish()
    }
}
