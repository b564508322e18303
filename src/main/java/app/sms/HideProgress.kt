package app.sms

/**
 * Posted first when an update ends, before either CloseSmsState or NetworkErrorState.
 */
data class HideProgressState(val unit: Unit = Unit) : SmsPreferencesEvent()
