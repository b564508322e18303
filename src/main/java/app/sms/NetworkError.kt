/*
 * Event posted when loading SMS settings fails or an update fails.
 */
package app.sms

data class NetworkErrorState(val unit: Unit = Unit) : SmsPreferencesEvent()
