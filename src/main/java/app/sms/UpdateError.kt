package app.sms

/**
 * Leads the settings screen to hide progress, then show NetworkErrorState.
 */
data class UpdateError(val unit: Unit = Unit) : SmsUpdateEvent()
