package app.sms

/**
 * Posted first when an update ends, before either Close or NetworkError.
 */
data class HideProgress(val unit: Unit = Unit) : SmsPreferencesEvent()
