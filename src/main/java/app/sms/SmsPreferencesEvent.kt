/*
 * Declares SmsPreferencesEvent, the sealed base whose subtypes the SMS preferences screen's state
 * observer dispatches on.
 */
package app.sms

sealed class SmsPreferencesEvent {
}
