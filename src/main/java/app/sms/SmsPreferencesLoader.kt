/*
 * Merges the user resource and a session resource picked by id into one LiveData of SMS preference
 * state for the UI. The user load starts on construction. The session load starts only after
 * setSessionId pushes an id, which switchMap turns into a repository lookup. A successful result
 * from either source stores the latest user or zone in a field and recomputes the state. An error
 * from either emits a network-error state, and SmsSettings is emitted only once both a user and a
 * zone are held.
 */
package app.sms

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.switchMap
import com.google.i18n.phonenumbers.NumberParseException
import app.support.PhoneNumberFormatter
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionRepository
import io.parking.core.data.user.SmsPreferences
import io.parking.core.data.user.User
import io.parking.core.data.user.UserRepository
import io.parking.core.data.user.getUserType
import io.parking.core.data.user.isEnabled
import io.parking.core.data.user.isNeverSet
import io.parking.core.data.zone.Zone

class SmsPreferencesLoader(
    private val sessionRepository: SessionRepository,
    private val phoneUtil: PhoneNumberFormatter,
    userRepository: UserRepository
) {

    /**
     * Every field defaults to an empty string, so a missing or unparseable phone still yields a
     * value.
     */
    private data class PhoneNumberIso(
        val countryIso: String = "",
        val nationalNumber: String = "",
        val phoneNumberWithCode: String = ""
    )

    private val userLiveData: LiveData<Resource<User>> = userRepository.load()
    private val sessionIdLiveData = MutableLiveData<Long>()
    /**
     * Each new id replaces the previous lookup, so results for an older id stop arriving.
     */
    private val sessionLiveData: LiveData<Resource<Session>> =
        switchMap(sessionIdLiveData) { sessionRepository.get(it) }

    private val resultLiveData = MediatorLiveData<SmsPreferencesUiState>()

    /**
     * These are never cleared on error, so a later success from the other source can emit settings
     * built from earlier values.
     */
    private var currentUser: User? = null
    private var currentZone: Zone? = null

    init {
        resultLiveData.addSource(userLiveData, { user ->
            val userValue = user.data
            when {
                // A status that is neither ERROR nor a SUCCESS with data matches no branch and
                // leaves the last emitted state in place.
                user.status == Status.ERROR -> emitEmptyState()
                user.status == Status.SUCCESS && userValue != null -> {
                    currentUser = userValue
                    emitSmsState()
                }
            }
        })

        resultLiveData.addSource(sessionLiveData, { session ->
            val sessionValue = session.data
            when {
                session.status == Status.ERROR -> emitEmptyState()
                session.status == Status.SUCCESS && sessionValue != null -> {
                    currentZone = sessionValue.zone
                    emitSmsState()
                }
            }
        })
    }

    private fun emitEmptyState() {
        resultLiveData.value = SmsLoaderNetworkError()
    }

    private fun emitSmsState() {
        val thisUser = currentUser
        val thisZone = currentZone
        if (thisUser != null && thisZone != null) {
            val smsReminderPrefs = thisUser.userSettings.smsReminderPrefs
            val smsReceiptPrefs = thisUser.userSettings.smsReceiptPrefs

            // A null smsEnabled counts as disabled.
            val isSmsEnabledForZone = thisZone.settings.smsEnabled == true
            val isSmsNeverSet = smsReminderPrefs.isNeverSet() || smsReceiptPrefs.isNeverSet()
            val isRemindersEnabled: Boolean
            val isReceiptsEnabled: Boolean

            // Zone defaults are used only when SMS is allowed and at least one pref was never set.
            // For example, if reminders were never set, receipts were set to enabled and the
            // zone's reminder default is true, both come out true.
            if (isSmsEnabledForZone && isSmsNeverSet) {
                val zoneSmsReceiptsEnabledByDefault = thisZone.settings.smsReceiptsEnabledByDefault
                val zoneSmsRemindersEnabledByDefault = thisZone.settings.smsRemindersEnabledByDefault

                isRemindersEnabled = resolveSmsEnabled(zoneSmsRemindersEnabledByDefault, smsReminderPrefs)
                isReceiptsEnabled = resolveSmsEnabled(zoneSmsReceiptsEnabledByDefault, smsReceiptPrefs)
            } else {
                isReceiptsEnabled = smsReceiptPrefs.isEnabled()
                isRemindersEnabled = smsReminderPrefs.isEnabled()
            }
            // If parsing fails, the country and national number stay empty.
            val phoneIso = parsePhoneNumber(thisUser.phone)
            val newModel = SmsSettings(
                thisUser.getUserType(),
                isReceiptsEnabled,
                isRemindersEnabled,
                phoneIso.countryIso,
                phoneIso.nationalNumber
            )
            emit(newModel)
        }
    }

    private fun emit(model: SmsPreferencesUiState) {
        resultLiveData.value = model
    }

    /**
     * An explicit user choice wins over the zone default, so only a never-set pref falls back to
     * the zone.
     */
    private fun resolveSmsEnabled(zoneDefaultValue: Boolean, prefs: SmsPreferences)
        = if (!prefs.isNeverSet()) {
        prefs.isEnabled()
    } else {
        zoneDefaultValue
    }

    private fun parsePhoneNumber(phone: String?): PhoneNumberIso {
        if (phone != null) {
            try {
                // Only NumberParseException is caught below, so any other exception from these
                // calls propagates to the observer callback.
                val number = phoneUtil.parseNumber(phone, "US")
                val countryCode = number.countryCode
                // The number's own region (CA for +1 416 ...), else the calling code's main one.
                val countryIso = phoneUtil.getRegionCodeForNumber(number) ?: phoneUtil.getRegionCodeForCountryCode(countryCode)
                val nationalNumber = phoneUtil.formatForCountry(number, countryIso)
                val phoneNumberWithCode = phoneUtil.formatE164(number)
                return PhoneNumberIso(countryIso, nationalNumber, phoneNumberWithCode)
            } catch (e: NumberParseException) {
                /** If we cannot parse the phone number, we will not set the phone model data */
            }
        }
        return PhoneNumberIso()
    }

    /**
     * No SmsSettings can be emitted until this is called, because the zone comes only from the
     * session.
     */
    fun setSessionId(sessionId: Long) {
        sessionIdLiveData.value = sessionId
    }

    /**
     * MediatorLiveData watches its sources only while it has an active observer, so nothing is
     * computed until this is observed.
     */
    fun getResult(): LiveData<SmsPreferencesUiState> = resultLiveData

}
