package app.sms

/**
 * Posted straight after HideProgressState when an update succeeds. The Unit default lets it be built as
 * CloseSmsState().
 */
data class CloseSmsState(val unit: Unit = Unit) : SmsPreferencesEvent()
