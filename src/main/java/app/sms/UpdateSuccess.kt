/*
 * SMS update event marking a successful update; all instances compare equal.
 */
package app.sms

data class UpdateSuccess(private val unit: Unit = Unit) : SmsUpdateEvent()
