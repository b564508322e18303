/*
 * Picks the splash outcome by combining two independent inputs: the settings stream, which tells
 * whether an update is required, and the stored auto-login info, read after the initial token
 * request, which may start a background login. Each handler writes its findings into nullable
 * fields and then calls updateState with all of them. The state therefore stays LOADING until
 * enough fields are known. Results reach the screen through state and reach analytics through
 * events.
 */
package io.parking.core.ui.scenes.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.toLiveData

import app.config.SettingsRepository


import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.auth.AuthClient
import io.parking.core.data.auth.AuthService
import io.parking.core.data.auth.TokenClient
import io.parking.core.data.termsconditions.TermsAndConditionsRepository
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository

import update.Pipeline

import preferences.EncryptedPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashViewModel(appSettingsRepository: SettingsRepository,
                      private val termsRepo: TermsAndConditionsRepository,
                      private val updateChecker: Pipeline,
                      private val authClient: AuthClient,
                      private val userRepository: UserRepository,
                      tokenClient: TokenClient,
                      securePreferences: EncryptedPreferences) : ViewModel() {

    private var loggedInSubscription: Disposable? = null
    private var autoLoginSubscription: Disposable? = null
    /**
     * These flags stay null until their source reports, and updateState treats null as not yet
     * known.
     */
    private var updateRequired: Boolean? = null
    private var autoLoginEnabled: Boolean? = null
    private var isFacebookUser: Boolean? = null
    private var pinRequired: Boolean? = null
    private var pinFailed: Boolean? = null

    val state: MediatorLiveData<SplashState> = MediatorLiveData()
    var authMethod = AuthService.Method.PHONE
        private set
    var phoneNumber = ""
        private set
    var temporaryPassword = ""
        private set
    val events: MutableLiveData<AutoLoginEvent> = MutableLiveData()

    enum class SplashState {
        PASS,
        PASS_FB,
        PASS_PIN_FAILED,
        LOADING,
        UPDATE_REQUIRED,
        ENTER_PIN
    }

    /**
     * Each constant carries an event name; only AUTO_LOGIN_MISSING_KEYS has a params map, and that
     * map starts with every key false.
     */
    enum class AutoLoginEvent(val event: String, val params: MutableMap<String, Boolean>? = null) {
        FACEBOOK_LOGIN("upgrade_auto_login_facebook"),
        AUTO_LOGIN_SUCCESS("upgrade_auto_login_success"),
        AUTO_LOGIN_FAIL("upgrade_auto_login_failed"),
        AUTO_LOGIN_MISSING_KEYS("upgrade_auto_login_missing_keys", mutableMapOf("pp_verified_parker" to false, "user_pin" to false, "phone" to false, "email" to false))
    }

    init {
        state.value = SplashState.LOADING
        state.addSource(appSettingsRepository.observeSettings(true)) { resource ->
            resource ?: return@addSource
            // Only a SUCCESS resource with data runs the update check; LOADING resources and
            // SUCCESS with null data are ignored.
            if (resource.status == Status.SUCCESS && resource.data != null) {
                val appSettings = resource.data
                updateRequired = updateChecker.isUpdateRequired(appSettings.minimumVersion(), appSettings.currentVersion(), appSettings.recommendedVersion())
                updateState(updateRequired, autoLoginEnabled, isFacebookUser, pinRequired)
            } else if (resource.status == Status.ERROR) {
                // A settings error counts as no update required, so the login branches of
                // updateState can still be reached.
                updateRequired = false
                updateState(updateRequired, autoLoginEnabled, isFacebookUser, pinRequired)
            }
        }
        // Once the initial token request emits, read the stored auto-login info
        state.addSource(Transformations.switchMap(tokenClient.requestInitial().subscribeOn(Schedulers.io()).toLiveData()) {
            securePreferences.loadAutoLoginInfo()
        }) { info ->
            // Facebook Auto Login handle first
            if (info.isFacebook) {
                autoLoginEnabled = false
                isFacebookUser = true
                pinRequired = false
                updateState(updateRequired, autoLoginEnabled, isFacebookUser, pinRequired)
            } else if (info.pin.isBlank() || info.temporaryPassword.isBlank()) {
                // Without both a PIN and a temporary password, no login is attempted; with no
                // update this resolves to PASS, and the missing keys are reported.
                autoLoginEnabled = false
                isFacebookUser = false
                pinRequired = false
                updateState(updateRequired, autoLoginEnabled, isFacebookUser, pinRequired)
                markMissingKeys(info)
            } else {
                // pinRequired and autoLoginEnabled stay null here, so any updateState call made
                // before authentication finishes keeps LOADING.
                isFacebookUser = false
                autoLogin(info)
            }
        }
    }

    private fun autoLogin(info: EncryptedPreferences.AutoLoginInfo) {
        temporaryPassword = info.temporaryPassword
        // Runs on the io scheduler and delivers on the main thread, which the callbacks need
        // because updateState sets state.value directly.
        val authCompletable = authClient.authenticate(AuthService.Method.EMAIL, "", info.pin, info.temporaryPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        autoLoginSubscription = authCompletable.subscribe({
            autoLoginEnabled = true
            pinRequired = false
            updateState(updateRequired, autoLoginEnabled, isFacebookUser, pinRequired)
        }, {
            autoLoginEnabled = false
            // The failure message picks the outcome. "pinNotAvailable" asks for PIN entry. The
            // account-retrieval message sets pinFailed, which updateState checks first and maps to
            // PASS_PIN_FAILED.
            if (it.message == "pinNotAvailable") {
                pinRequired = true
            } else if (it.message == "Failed to retrieve account information for parker") {
                pinFailed = true
            } else {
                // autoLogin is only reached when both stored values are non-blank, so on this path
                // pinRequired always becomes true.
                pinRequired = !info.temporaryPassword.isBlank()
            }
            events.postValue(AutoLoginEvent.AUTO_LOGIN_FAIL)
            updateState(updateRequired, autoLoginEnabled, isFacebookUser, pinRequired, pinFailed)
        })
    }

    private fun markMissingKeys(info: EncryptedPreferences.AutoLoginInfo) {
        // The params map belongs to the enum constant, so keys set to true here stay true for
        // every later read of AUTO_LOGIN_MISSING_KEYS in this process.
        if (info.pin == "") AutoLoginEvent.AUTO_LOGIN_MISSING_KEYS.params?.put("user_pin", true)
        if (info.temporaryPassword == "") AutoLoginEvent.AUTO_LOGIN_MISSING_KEYS.params?.put("pp_verified_parker", true)
        events.postValue(AutoLoginEvent.AUTO_LOGIN_MISSING_KEYS)
    }

    /**
     * Branches are tried in order and the first match wins. For example, if settings give
     * updateRequired false before the login info arrives, pinRequired is null and the call
     * returns, keeping LOADING. When the info later supplies false, false and true, the same call
     * reaches ENTER_PIN. If updateRequired is still null, no branch matches and nothing changes.
     */
    fun updateState(updateRequired: Boolean?, autoLoginEnabled: Boolean?, isFacebookUser: Boolean?, pinRequired: Boolean?, pinFailed: Boolean? = false) {
        when {
            pinFailed == true -> state.value = SplashState.PASS_PIN_FAILED
            pinRequired == null -> return
            isFacebookUser == null -> return
            // An update outranks login results, but only once the auto-login outcome is known.
            updateRequired == true && autoLoginEnabled != null -> state.value = SplashState.UPDATE_REQUIRED
            //NO UPDATE AND AUTO-LOGIN IS DISABLED
            updateRequired == false && autoLoginEnabled == false -> when {
                isFacebookUser -> {
                    this.state.value = SplashState.PASS_FB
                    events.postValue(AutoLoginEvent.FACEBOOK_LOGIN)
                }
                pinRequired -> this.state.value = SplashState.ENTER_PIN
                else -> this.state.value = SplashState.PASS
            }
            //NO UPDATE + AUTO-LOGIN SUCCESS
            updateRequired == false && autoLoginEnabled == true -> {
                this.state.value = SplashState.PASS
                events.postValue(AutoLoginEvent.AUTO_LOGIN_SUCCESS)
            }
        }
    }

    fun loadUser(): LiveData<Resource<User>> {
        return userRepository.load()
    }

    /**
     * Each emitted user goes to termsRepo.updateAllDocuments; an error is only logged through
     * ErrorLogAction, and it ends the subscription.
     */
    fun observeLoginStatus() {
        // Update user's terms and conditions based on user status
        val loginStatus = authClient.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { if (loggedInSubscription != null) loggedInSubscription?.dispose() }

        // doOnSubscribe runs inside subscribe, before this assignment, so it disposes the previous
        // call's subscription and not the new one.
        loggedInSubscription = loginStatus
                .subscribe({ user -> termsRepo.updateAllDocuments(user) }) { error -> ErrorLogAction(error) }
    }

}
