package app.sms

/**
 * Leads the settings screen to hide progress, then show NetworkError.
 */
data class UpdateError(val unit: Unit = Unit) : SmsUpdateEvent()
