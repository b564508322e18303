/*
 * A DisplayState variant that carries the id of a session.
 */
package app.payment

data class DisplaySmsPreferences(val sessionId: Long) : DisplayState()
