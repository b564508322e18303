/*
 * Implements UserSettingsProvider by handing every read and write straight to the UserPreferences
 * given at construction, with no caching, defaults or checks of its own, so callers see exactly
 * what UserPreferences stores and returns. Its only work is turning a user id into its decimal
 * string for the two per-user setters and mapping the EV flags onto UserPreferences properties.
 */
package io.parking.core.data.usersettings

import app.support.UserPreferences

/**
 * Keeps the user's settings in the app's shared preferences, through UserPreferences.
 */
class SharedPrefsUserSettingsProvider(private val preferences: UserPreferences) : UserSettingsProvider {

    override fun getUserIso(): String = preferences.getIso()

    override fun setUserIso(iso: String) = preferences.setIso(iso)

    override fun getUserPhone(): String = preferences.getPhone()

    override fun setUserPhone(phone: String) = preferences.setPhone(phone)

    override fun getUserEmail(): String = preferences.getEmail()

    override fun setUserEmail(email: String) = preferences.setEmail(email)

    override fun getFirebaseMessagingToken(): String = preferences.getFirebaseMessagingToken()

    override fun setFirebaseMessagingToken(token: String) = preferences.setFirebaseMessagingToken(token)

    override fun getOnboardingFlowCompleted(userId: Long): Boolean = preferences.isFlowCompleted(userId)

    /**
     * The id goes over as its decimal string, e.g. userId 42 is passed as "42".
     */
    override fun setOnboardingFlowCompleted(userId: Long, completed: Boolean) =
        preferences.setFlowCompleted(userId.toString(), completed)

    override fun setTermsUpdated(userId: Long, updated: Boolean) = preferences.setTermsUpdated(userId.toString(), updated)

    override fun getAutoReloadEnabled(): Boolean = preferences.isAutoReloadActive()

    override fun setAutoReloadEnabled(enabled: Boolean) = preferences.setAutoReloadActive(enabled)

    override fun getAutoReloadAcknowledgement(): Boolean = preferences.hasAutoReloadAcknowledgement()

    override fun setAutoReloadAcknowledgement(acknowledged: Boolean) = preferences.setAutoReloadAcknowledgement(acknowledged)

    override fun getEvAutoReloadEnabled(): Boolean = preferences.isEvAutoReloadEnabled

    /**
     * Block body because a Kotlin assignment is not an expression, so it cannot be the value of an
     * expression-bodied override.
     */
    override fun setEvAutoReloadEnabled(enabled: Boolean) {
        preferences.isEvAutoReloadEnabled = enabled
    }

    override fun getEvAutoReloadAcknowledgement(): Boolean = preferences.isEvAutoReloadAcknowledged

    override fun setEvAutoReloadAcknowledgement(acknowledged: Boolean) {
        preferences.isEvAutoReloadAcknowledged = acknowledged
    }
}
