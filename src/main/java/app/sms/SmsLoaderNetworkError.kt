package app.sms

/**
 * The loader's failure result, which the settings screen turns into NetworkError.
 */
data class SmsLoaderNetworkError(val unit: Unit = Unit) : SmsPreferencesUiState()
