/*
 * Base type of the updater's events, such as UpdateError, which the settings screen handles.
 */
package app.sms

sealed class SmsUpdateEvent
