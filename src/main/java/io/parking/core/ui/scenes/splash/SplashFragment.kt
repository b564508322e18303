/*
 * Runs the splash screen. It reacts to SplashViewModel's state by showing the loading scene or the
 * upgrade-required scene, or by moving on to onboarding, and it logs the view model's login events
 * to analytics. The loading scene owns the logo animation, and the end of that animation is pushed
 * through doneSubject, which runWhenAnimationDone waits on before swapping in the upgrade scene.
 * onViewCreated registers the state observer, clears stale notification channels, starts
 * observeLoginStatus and then observes events.
 */
package io.parking.core.ui.scenes.splash

import app.util.SessionAlarms
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.auth.AuthNavigator
import app.ui.base.BasePaymentFragment
import app.di.Injector as Analytics
import app.session.ui.addIfNotNull
import app.session.ui.navigateTo as showScene
import app.session.ui.throttledClicks
import io.parking.core.data.Status
import io.parking.core.ui.scenes.splash.SplashViewModel.AutoLoginEvent.AUTO_LOGIN_FAIL
import io.parking.core.ui.scenes.splash.SplashViewModel.AutoLoginEvent.AUTO_LOGIN_MISSING_KEYS
import io.parking.core.ui.scenes.splash.SplashViewModel.AutoLoginEvent.AUTO_LOGIN_SUCCESS
import io.parking.core.ui.scenes.splash.SplashViewModel.AutoLoginEvent.FACEBOOK_LOGIN
import javax.inject.Inject
import app.navigation.ActivityNavigator
import events.EventSubject
import androidx.transition.Scene as SceneHolder
import com.passportparking.mobile.newhaven.R
import com.passportparking.mobile.newhaven.R.id as ViewIds

class SplashFragment : BasePaymentFragment() {

    companion object {

        private const val screenName = "splash"
    }

    override fun initPaymentClients() {
        super.initPaymentClients()
        
        // splashViewModel is an @Inject lateinit field that is not assigned in this class, so it
        // depends on this injection call having run before onViewCreated uses it.
        Analytics.inject(this)
    }

    override val screenTag: String = screenName

    @Inject
    lateinit var viewModelFactory: AuthNavigator
    @Inject
    lateinit var splashViewModel: SplashViewModel

    /**
     * Receives true each time the logo animation ends, and runWhenAnimationDone subscribes to it.
     */
    private val doneSubject: EventSubject<Boolean> = EventSubject.create()
    /**
     * Set only in the loading scene's enter action, while navigateAfterLogin and
     * runWhenAnimationDone both read it, so that scene must be entered before either of them runs.
     */
    private lateinit var animation: Animation
    private lateinit var splashNavigationHandler: ActivityNavigator

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.view_splash, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        splashNavigationHandler = ActivityNavigator()

        splashViewModel.state.observe(this) {
            when (it) {
                SplashViewModel.SplashState.LOADING -> showInitialLoadScene(view)
                SplashViewModel.SplashState.UPDATE_REQUIRED -> showUpgradeRequiredScene(view)
                SplashViewModel.SplashState.PASS -> navigateAfterLogin()
                SplashViewModel.SplashState.PASS_FB -> navigateAfterLogin(facebookUser = true)
                SplashViewModel.SplashState.ENTER_PIN -> navigateAfterLogin(pinRequired = true)
                // Proceeds like PASS and then shows an authentication error on top.
                SplashViewModel.SplashState.PASS_PIN_FAILED -> {
                    navigateAfterLogin()
                    showErrorMessage(R.string.error_account_authentication)
                }
                else -> {}
            }
        }

        clearOldNotificationChannels()
        splashViewModel.observeLoginStatus()

        splashViewModel.events.observe(this) {
            when (it) {
                FACEBOOK_LOGIN -> analytics.logEvent(FACEBOOK_LOGIN.event)

                AUTO_LOGIN_SUCCESS -> analytics.logEvent(AUTO_LOGIN_SUCCESS.event)
                AUTO_LOGIN_FAIL -> analytics.logEvent(AUTO_LOGIN_FAIL.event)
                AUTO_LOGIN_MISSING_KEYS -> {
                    analytics.logEvent(
                            name = AUTO_LOGIN_MISSING_KEYS.event,
                            params = Bundle().apply {
                                // Each missing-key flag becomes a boolean extra, and with null
                                // params the event is logged with an empty Bundle.
                                AUTO_LOGIN_MISSING_KEYS.params?.forEach { putBoolean(it.key, it.value) }
                            })
                }
                else -> {}
            }
        }
    }

    /**
     * Deletes the notification channels with IDs from 303303 up to the current warning ID.
     */
    private fun clearOldNotificationChannels() {
        activity?.let { context ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // until excludes the warning id itself, and the loop does nothing if that id is
                // 303303 or lower. For a warning id of 303306, the channels "303303", "303304" and
                // "303305" are deleted.
                for (id in 303303 until SessionAlarms.getWarningId()) {
                    mNotificationManager.deleteNotificationChannel(id.toString())
                }
            }
        }
    }

    private fun showInitialLoadScene(view: View) {
        // getSceneForLayout reuses one scene per root and layout, so a repeated LOADING state
        // replaces that scene's enter action and reloads the animation.
        val scene = SceneHolder.getSceneForLayout(view.findViewById(ViewIds.sceneRoot), R.layout.scene_initial_load, activity!!)
        scene.setEnterAction {
            animation = AnimationUtils.loadAnimation(activity, R.anim.rob_throb)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // This is the only place doneSubject is fed, so upgrade actions wait for the
                    // logo animation to end.
                    doneSubject.onNext(true)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            view.findViewById<ImageView>(ViewIds.splashLogo).startAnimation(animation)
        }
        scene.showScene(activity, null)
    }

    private fun navigateAfterLogin(facebookUser: Boolean = false, pinRequired: Boolean = false) {
        // Both SUCCESS and ERROR move on to onboarding, so a failed user load does not block
        // navigation, and other statuses are ignored.
        splashViewModel.loadUser().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS, Status.ERROR -> {
                    animation.cancel()

                    // Phone number, auth method and temporary password are passed on only when a
                    // PIN is needed.
                    if (pinRequired) {
                        splashNavigationHandler.startOnboardingWithLogin(activity, facebookUser, pinRequired,
                                splashViewModel.phoneNumber, splashViewModel.authMethod, splashViewModel.temporaryPassword)
                    } else {
                        splashNavigationHandler.startOnboardingWithLogin(activity, facebookUser, pinRequired)
                    }
                }
                else -> {}
            }
        }
    }

    // region Animations

    private fun runWhenAnimationDone(action: () -> Unit) {
        // Capping repeats at one lets a repeating animation finish, so onAnimationEnd fires and
        // doneSubject emits true.
        animation.repeatCount = 1

        // The subscription is kept in subscriptions, and each call adds another, so the action
        // runs again on every later true as well.
        subscriptions.addIfNotNull(
                doneSubject.subscribe { done ->
                    if (done) action.invoke()
                })
    }

    private fun showUpgradeRequiredScene(view: View) {
        runWhenAnimationDone {
            val scene = SceneHolder.getSceneForLayout(view.findViewById(ViewIds.sceneRoot), R.layout.scene_upgrade_required, activity!!)
            scene.setEnterAction {
                val appName = view.resources.getString(R.string.app_name)
                // upgrade_description is formatted with the app name as its argument.
                scene.sceneRoot.findViewById<TextView>(ViewIds.upgradeDescription).text = view.resources.getString(R.string.upgrade_description, appName)

                analytics.logEvent("login_update_required", null)

                scene.sceneRoot.findViewById<Button>(R.id.updateButton).throttledClicks()
                        .subscribe {
                            splashNavigationHandler.openStoreListing(activity)

                            analytics.logEvent("login_update_now", null)
                        }
            }
            scene.showScene(activity, R.transition.transition_upgrade_required_scene)
        }
    }

    // endregion
}
