package app.sms

/**
 * The loader's failure result, which the settings screen turns into NetworkErrorState.
 */
data class SmsLoaderNetworkError(val unit: Unit = Unit) : SmsPreferencesUiState()
