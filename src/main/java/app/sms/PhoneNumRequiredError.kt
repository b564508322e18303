/*
 * Event posted when an update reports that a phone number is required.
 */
package app.sms

data class PhoneNumRequiredState(val unit: Unit = Unit) : SmsPreferencesEvent()
