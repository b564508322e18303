/*
 * Declares SmsPreferencesAction as a sealed base class with an empty body.
 */
package app.sms

sealed class SmsPreferencesAction {
}
