/*
 * Typed accessors over one SharedPreferences store for account, consent, auto-reload, payment,
 * contact and UI-state values. Every write goes through edit().apply(), so it takes effect in
 * memory at once and is persisted asynchronously. Some properties and setter functions share a
 * key, and several keys are built from a user id, so a getter and its setter must get the same id
 * digits. Missing strings read as empty, and missing booleans read as each accessor's own default.
 */
package app.support

import android.content.SharedPreferences
import com.google.gson.Gson
import io.parking.core.data.session.notifications.SessionNotification
import io.parking.core.data.user.UserIds

class UserPreferences(private val preferences: SharedPreferences) {

    fun getAccountKey(): String = preferences.getString("accountKey", null).orEmpty()

    fun setAccountKey(value: String) {
        preferences.edit().putString("accountKey", value).apply()
    }

    /**
     * Defaults to false, so nothing stored means not approved.
     */
    var isTermsAndConditionsApproved: Boolean
        get() = preferences.getBoolean("isTermsAndConditionsApproved", false)
        set(value) {
            preferences.edit()
                .putBoolean("isTermsAndConditionsApproved", value)
                .apply()
        }
    /**
     * Uses the same "autoReloadAcknowledgement" key as hasAutoReloadAcknowledgement and
     * setAutoReloadAcknowledgement, so all three see one value.
     */
    var isAutoReloadAcknowledged: Boolean
        get() = preferences.getBoolean("autoReloadAcknowledgement", false)
        set(value) {
            preferences.edit().putBoolean("autoReloadAcknowledgement", value).apply()
        }
    /**
     * Shares the "autoReloadEnabled" key with isAutoReloadActive and setAutoReloadActive.
     */
    var isAutoReloadEnabled: Boolean
        get() = preferences.getBoolean("autoReloadEnabled", false)
        set(value) {
            preferences.edit()
                .putBoolean("autoReloadEnabled", value)
                .apply()
        }

    /**
     * The EV auto-reload flags use their own keys, separate from the general auto-reload flags.
     */
    var isEvAutoReloadAcknowledged: Boolean
        get() = preferences.getBoolean("evAutoReloadAcknowledgement", false)
        set(value) {
            preferences.edit().putBoolean("evAutoReloadAcknowledgement", value).apply()
        }
    var isEvAutoReloadEnabled: Boolean
        get() = preferences.getBoolean("evAutoReloadEnabled", false)
        set(value) {
            preferences.edit().putBoolean("evAutoReloadEnabled", value).apply()
        }

    /**
     * Defaults to true when nothing is stored. The key is "completedFlow" plus the id, e.g. 42
     * gives "completedFlow42". The setter takes the id as a String, so it must have the same
     * digits to reach this key.
     */
    fun isFlowCompleted(userId: Long): Boolean =
        preferences.getBoolean("completedFlow$userId", true)

    fun setFlowCompleted(userId: String, isCompleted: Boolean) {
        preferences.edit().putBoolean("completedFlow$userId", isCompleted).apply()
    }


    fun hasAutoReloadAcknowledgement() = isAutoReloadAcknowledged

    fun setAutoReloadAcknowledgement(value: Boolean) {
        preferences.edit().putBoolean("autoReloadAcknowledgement", value).apply()
    }


    fun isAutoReloadActive() = isAutoReloadEnabled

    fun setAutoReloadActive(value: Boolean) {
        preferences.edit().putBoolean("autoReloadEnabled", value).apply()
    }

    fun getFirebaseMessagingToken(): String =
        preferences.getString("firebaseMessagingToken", null).orEmpty()

    fun setFirebaseMessagingToken(value: String) {
        preferences.edit().putString("firebaseMessagingToken", value).apply()
    }

    /**
     * Stored as a Gson JSON array; any exception while parsing yields an empty list instead of
     * propagating.
     */
    var gatedUserIds: List<UserIds>
        get() {
            preferences.getString("gatedUserIds", "").let {
                return try {
                    Gson().fromJson(it, UserIdsListType().type)
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }
        set(value) {
            preferences.edit().putString("gatedUserIds", Gson().toJson(value)).apply()
        }

    var isGooglePaymentPreferred: Boolean
        get() = preferences.getBoolean("googleIsPreferredPaymentMethod", false)
        set(value) {
            preferences.edit().putBoolean("googleIsPreferredPaymentMethod", value).apply()
        }
    /**
     * -1 marks "no card": a null is written as -1, and any stored -1 reads back as null.
     */
    var lastUsedCard: Long?
        get() {
            if (preferences.getLong("lastUsedCard", -1) == -1L) {
                return null
            }
            return preferences.getLong("lastUsedCard", -1)
        }
        set(value) {
            preferences.edit().putLong("lastUsedCard", value ?: -1L).apply()
        }

    /**
     * Same JSON scheme with an empty-list fallback as gatedUserIds, using NotificationListType for
     * the element type.
     */
    var notifications: List<SessionNotification>
        get() {
            preferences.getString("notifications", "").let {
                return try {
                    Gson().fromJson(it, NotificationListType().type)
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }
        set(value) {
            preferences.edit().putString("notifications", Gson().toJson(value)).apply()
        }

    /**
     * Counter and slider pickers are tracked separately, e.g. "lorlaVoShownForUser:
     * lorlaVoSlider 42". A null flag counts as slider.
     */
    fun isLorlaVoShown(userId: Long, useLorlaVoCounter: Boolean?): Boolean =
        preferences.getBoolean("lorlaVoShownForUser: ${if (useLorlaVoCounter == true) "lorlaVoCounters" else "lorlaVoSlider"} $userId", false)

    /**
     * Only ever writes true. The counter flag must match the one passed to isLorlaVoShown, or the
     * two calls use different keys.
     */
    fun setLorlaVoShown(userId: Long, useLorlaVoCounter: Boolean?) {
        preferences.edit().putBoolean("lorlaVoShownForUser: ${if (useLorlaVoCounter == true) "lorlaVoCounters" else "lorlaVoSlider"} $userId", true).apply()
    }

    fun getSelectedLanguage(): String =
        preferences.getString("selectedLanguage", null).orEmpty()

    fun setSelectedLanguage(value: String) {
        preferences.edit().putString("selectedLanguage", value).apply()
    }

    /**
     * Defaults to true when unset; the key is "updatedTerms" plus the id, which setTermsUpdated
     * writes using a String id.
     */
    fun isTermsUpdated(userId: Long) = preferences.getBoolean("updatedTerms$userId", true)

    fun setTermsUpdated(userId: String, value: Boolean) {
        preferences.edit().putBoolean("updatedTerms$userId", value).apply()
    }

    fun getEmail(): String = preferences.getString("email", null).orEmpty()

    fun setEmail(value: String) {
        preferences.edit().putString("email", value).apply()
    }

    fun getIso(): String = preferences.getString("iso", null).orEmpty()

    fun setIso(value: String) {
        preferences.edit().putString("iso", value).apply()
    }

    fun getPhone(): String = preferences.getString("phone", null).orEmpty()

    fun setPhone(value: String) {
        preferences.edit().putString("phone", value).apply()
    }

    var isQuickParkSaved: Boolean
        get() = preferences.getBoolean("isQuickParkSaved", false)
        set(value) {
            preferences.edit().putBoolean("isQuickParkSaved", value).apply()
        }
    /**
     * Visible by default until set otherwise.
     */
    fun isQuickParkTileVisible(): Boolean {
        return preferences.getBoolean("isQuickParkTileVisible", true)
    }

    fun setQuickParkTileVisible(isVisible: Boolean) {
        preferences.edit().putBoolean("isQuickParkTileVisible", isVisible).apply()
    }

    companion object
}
