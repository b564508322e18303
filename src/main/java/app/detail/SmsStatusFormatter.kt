/*
 * Reduces the receipt and reminder SMS preferences in UserSettings to one status label taken from
 * SmsTextProvider. The cases are checked in order: off, then half-on, then on, then an empty
 * string. For example, receipts enabled and reminders never set gives isAllDisabled false and
 * isMixed true, so the half-on text.
 */
package app.detail

import io.parking.core.data.user.UserSettings
import io.parking.core.data.user.isDisabled
import io.parking.core.data.user.isEnabled
import io.parking.core.data.user.isNeverSet

class SmsStatusFormatter(private val smsContextHelper: SmsTextProvider) {

    private fun isAllEnabled(userSettings: UserSettings): Boolean {
        return userSettings.smsReceiptPrefs.isEnabled() && userSettings.smsReminderPrefs.isEnabled()
    }

    /**
     * A preference that was never set counts as off.
     */
    private fun isAllDisabled(userSettings: UserSettings): Boolean {
        return (userSettings.smsReceiptPrefs.isDisabled()
            || userSettings.smsReceiptPrefs.isNeverSet())
            && (userSettings.smsReminderPrefs.isDisabled()
            || userSettings.smsReminderPrefs.isNeverSet())
    }

    private fun isMixed(userSettings: UserSettings): Boolean {
        return userSettings.smsReceiptPrefs.isEnabled() xor userSettings.smsReminderPrefs.isEnabled()
    }

    fun describe(settings: UserSettings): String {
        // The empty string is returned only when neither preference is enabled and at least one is
        // in a state that is neither disabled nor never set.
        return if (isAllDisabled(settings)) smsContextHelper.getOffText() else if (isMixed(settings)) smsContextHelper.getHalfOnText() else if (isAllEnabled(
                settings
            )
        ) smsContextHelper.getOnText() else ""
    }
}
