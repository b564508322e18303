package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.parking.core.data.quote.Quote

/**
 * Activity-scoped hand-over from the confirm-payment screens to the screen that asked for the
 * quote: the payment result, the started session and, after an expired quote, the quote to
 * restore.
 */
class ConfirmPaymentSharedViewModel : ViewModel() {

    enum class QuoteResult { SUCCESS, SUCCESS_SHOW_SMS, SUCCESS_SHOW_APP_REVIEW, QUOTE_EXPIRED }

    /** The screen the quote was asked for from; only that screen acts on the result. */
    enum class QuoteOrigin { ACTIVE_SESSION_SCREEN, ADD_TIME_SCREEN, ACCOUNT_HISTORY }

    val result: MutableLiveData<QuoteResult?> = MutableLiveData()
    val startedSessionId: MutableLiveData<Long?> = MutableLiveData()

    var origin: QuoteOrigin? = null
        private set

    /** The session whose SMS preferences are to be shown (SUCCESS_SHOW_SMS). */
    var smsId: Long? = null
        private set

    /** The user asked for an app review (SUCCESS_SHOW_APP_REVIEW). */
    var appReviewId: Long? = null
        private set

    /** The quote the confirm screen held when its quote expired. */
    var quote: Quote? = null
        private set

    fun setOrigin(origin: QuoteOrigin?) {
        this.origin = origin
    }

    fun setQuote(quote: Quote?) {
        this.quote = quote
    }

    fun setStartedSessionId(sessionId: Long?) {
        startedSessionId.value = sessionId
    }

    /** A session was paid for; what home shows next follows from displayState. */
    fun onSessionStarted(sessionId: Long, displayState: DisplayState) {
        smsId = (displayState as? DisplaySmsPreferences)?.sessionId
        appReviewId = (displayState as? DisplayAppReview)?.userId
        startedSessionId.value = sessionId
        result.value = when (displayState) {
            is DisplaySmsPreferences -> QuoteResult.SUCCESS_SHOW_SMS
            is DisplayAppReview -> QuoteResult.SUCCESS_SHOW_APP_REVIEW
            is DisplayNothing -> QuoteResult.SUCCESS
        }
    }

    fun onQuoteExpired() {
        result.value = QuoteResult.QUOTE_EXPIRED
    }

    fun clearPendingResult() {
        result.value = null
        smsId = null
        appReviewId = null
    }

    /** Forgets the result, the started session and the kept quote; the origin stays. */
    fun reset() {
        clearPendingResult()
        startedSessionId.value = null
        quote = null
    }
}
