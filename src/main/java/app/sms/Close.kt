package app.sms

/**
 * Posted straight after HideProgress when an update succeeds. The Unit default lets it be built as
 * Close().
 */
data class Close(val unit: Unit = Unit) : SmsPreferencesEvent()
