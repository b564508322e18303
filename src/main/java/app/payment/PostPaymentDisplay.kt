package app.payment

/** What home shows once a session has been paid: nothing, the SMS preferences or the app review. */
sealed class DisplayState
