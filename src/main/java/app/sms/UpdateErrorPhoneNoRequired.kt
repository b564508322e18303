/*
 * SMS update event saying a phone number is required; instances compare equal.
 */
package app.sms

data class UpdateErrorPhoneNoRequired(private val unit: Unit = Unit) : SmsUpdateEvent()
