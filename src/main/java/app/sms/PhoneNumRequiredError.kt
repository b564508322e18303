package app.sms

/**
 * The settings screen builds it with an explicit Unit, which equals the default.
 */
data class PhoneNumRequiredError(val unit: Unit = Unit) : SmsPreferencesEvent()
