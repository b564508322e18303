/*
 * Declares ShowProgress, the SmsPreferencesEvent that asks the screen to show its progress bar.
 */
package app.sms

data class ShowProgress(val unit: Unit = Unit) : SmsPreferencesEvent()
