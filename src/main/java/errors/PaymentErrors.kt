/*
 * Pairs each payment error type string the server can return with the string resource shown for
 * it, through a single enum.
 */
package errors

import androidx.annotation.StringRes
import com.passportparking.mobile.newhaven.R

/**
 * Payment failures: the error type the server answers with, and the message shown for it.
 */
object PaymentErrors {
    /**
     * errorType is the exact text a server answer is matched against; for example "card_declined"
     * pairs with CARD_DECLINED. errorString is a resource id, so it must go through getString
     * before display.
     */
    enum class PaymentError(val errorType: String, @StringRes val errorString: Int) {
        PAYMENT_FAILED("payment_failed", R.string.error_payment_failed),
        AUTO_RECHARGE("auto_recharge", R.string.error_auto_recharge),
        CARD_DECLINED("card_declined", R.string.error_card_declined),
        DUPLICATE_TRANSACTION("duplicate_transaction", R.string.error_duplicate_transaction),
        INVALID_CARD_ADDRESS("invalid_card_address", R.string.error_invalid_card_address),
        INVALID_EXPIRATION_DATE("invalid_expiration_date", R.string.error_invalid_expiration_date),
        INVALID_CARD_NUMBER("invalid_card_number", R.string.error_invalid_card_number),
        INVALID_CARD_TYPE("invalid_card_type", R.string.error_invalid_card_type),
        REPARK_LOCKOUT("repark_lockout", R.string.error_repark_lockout),
        QUOTE_EXPIRED("quote_expired", R.string.error_quote_expired)
    }
}
