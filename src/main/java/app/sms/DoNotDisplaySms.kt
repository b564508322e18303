/*
 * Action posted when the SMS prompt must stay hidden; built without arguments.
 */
package app.sms

data class DoNotDisplaySms(val unit: Unit = Unit) : SmsPreferencesAction()
