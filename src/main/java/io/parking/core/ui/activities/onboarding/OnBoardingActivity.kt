/*
 * Entry screen for sign-in that reacts to the authenticated state from the view model. Intent
 * extras are read first, then the router is created, then authentication is observed. When
 * authenticated, it opens home or, if profile setup is configured, checks whether the onboarding
 * flow finished. When unauthenticated and the stack is empty, it cancels stored alarms, pushes the
 * terms or a login screen, resets the analytics user, and may jump straight into the auth step
 * using the login id and token passed in the intent.
 */
package io.parking.core.ui.activities.onboarding

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import app.auth.AuthViewModel
import app.ui.base.BaseScreenActivity
import app.ui.binding.OnboardingBinding
import app.config.LoginType
import app.config.ResourceConfig
import controller.BackstackEntry
import controller.Router
import controller.RouterFactory
import controller.hasBackstack
import controller.of
import controller.push
import app.terms.ui.DocumentAcceptFragment
import io.parking.core.data.auth.AuthService
import io.parking.core.data.reObserve
import io.parking.core.data.usersettings.UserSettingsProvider
import javax.inject.Inject
import app.ui.login.EmailLoginFragment
import app.ui.login.PhoneLoginScreen
import app.auth.AuthNavigator
import onboarding.OnBoardingViewModel
import app.support.UserPreferences
import app.util.SessionAlarms
import app.util.UserAnalytics

class OnBoardingActivity : BaseScreenActivity() {

    /**
     * These are filled from intent extras in onCreate and consumed by startAuthentication.
     */
    private var fbAvailable = false
    /**
     * The "" default is overwritten by getStringExtra, which yields null when the extra is absent.
     */
    private var authMethod: String? = ""
    private var loginId: String? = ""
    private var token: String? = ""
    private var skipToPin = false
    private lateinit var activityOnboardingBinding: OnboardingBinding

    lateinit var router: Router
    @Inject lateinit var onBoardingViewModel: OnBoardingViewModel
    @Inject lateinit var navigationHandler: AuthNavigator
    @Inject lateinit var userSettings: UserSettingsProvider
    @Inject lateinit var preferences: ResourceConfig

    private var screenName: String = "onboarding"

    override fun onBackPressed() {
        if (!router.handleBack()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.run {
            fbAvailable = getBooleanExtra("fbAvailable", false)
            skipToPin = getBooleanExtra("skipToPin", false)
            authMethod = getStringExtra("authMethod")
            loginId = getStringExtra("loginId")
            token = getStringExtra("token")
        }

        activityOnboardingBinding = OnboardingBinding.inflate(layoutInflater)
        setContentView(activityOnboardingBinding.root)
        router = RouterFactory.create(this, activityOnboardingBinding.root, savedInstanceState)

        // Registered after the extras and the router exist, because the callback relies on both.
        onBoardingViewModel.authenticated().reObserve(
            this,
            Observer { onAuthenticationChanged(it) }
        )
    }

    private fun onAuthenticationChanged(authenticated: Boolean) {
        when {
            authenticated -> checkSessionAndNavigate()
            // An unauthenticated update with screens already on the stack does nothing, so the
            // login screen is not pushed twice.
            !router.hasBackstack() -> {
                showSessionNotifications()
                startAuthentication()
            }
        }
    }

    private fun checkSessionAndNavigate() {
        if (preferences.isSetupProfileScreenDuringOnboarding) {
            // Uses observe rather than reObserve. A null flow id is skipped until a real one
            // arrives.
            onBoardingViewModel.flowId().observe(
                this,
                Observer { flowId ->
                    when {
                        flowId == null -> return@Observer
                        userSettings.getOnboardingFlowCompleted(flowId) -> {
                            navigationHandler.openHome(router)
                        }
                        else -> {
                            // An unfinished flow is reset and authentication starts over.
                            onBoardingViewModel.resetFlow()
                            startAuthentication()
                        }
                    }
                }
            )
        }
        else {
            navigationHandler.openHome(router)
        }
    }

    private fun startAuthentication() {
        // In terms-first mode, the accept screen receives fbAvailable and the login type as text.
        // Otherwise EMAIL opens email login and every other type opens phone login.
        if (preferences.termsScreenBeforeGetStartedScreen) {
            router.push(
                BackstackEntry.of(
                    DocumentAcceptFragment.Factory.newInstance(
                        fbAvailable,
                        onBoardingViewModel.loginType().toString()
                    )
                )
            )
        } else when (onBoardingViewModel.loginType()) {
            LoginType.EMAIL -> router.push(
                BackstackEntry.of(EmailLoginFragment.newInstance(fbAvailable))
            )
            else -> router.push(BackstackEntry.of(PhoneLoginScreen.newInstance(fbAvailable)))
        }
        // The analytics identity is reset after the first screen is pushed.
        clearSession()
        if (skipToPin) {
            // An authMethod of "EMAIL" selects EMAIL. Anything else, including null, selects
            // PHONE. A missing loginId becomes "".
            navigationHandler.startAuth(
                router = router,
                method = if (authMethod == "EMAIL") AuthService.Method.EMAIL else AuthService.Method.PHONE,
                methodId = loginId ?: "",
                token = token,
                shouldShowPinAfterVerified = true,
                shouldResumeFlow = false,
                isEmailAuth = true,
                step = AuthViewModel.AuthStep.Enter
            )
        }
    }

    private fun showSessionNotifications() {
        // Cancels the session alarm for each stored notification.
        UserPreferences(sharedPreferences).run {
            notifications.forEach { SessionAlarms.cancelAlarm(this@OnBoardingActivity, it) }
        }
    }

    fun clearSession() {
        UserAnalytics.resetUser()
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home pops the stack to its root. The method returns true for every item, including ones
        // it does not handle.
        if (item.itemId == android.R.id.home) {
            router.popToRoot()
        }
        return true
    }
}
