/*
 * These tests check the card, wallet and validation rules that a Quote derives from its payment
 * options, and the result that ConfirmPaymentSharedViewModel publishes after a session starts. The
 * first test builds PaymentOption and Quote objects directly with the two helpers and reads the
 * Quote extension properties. The second drives onSessionStarted three times in a row to show that
 * each call replaces the result and the SMS or app-review id.
 */
package app.payment

import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.acceptedCards
import io.parking.core.data.quote.isFullyValidated
import io.parking.core.data.quote.offerAcceptedCards
import io.parking.core.data.quote.validWallets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class PaymentRulesTest {

    /**
     * The total and methods vary per call, and the remaining positional arguments are fixed: an
     * empty list, 0f, the current time and nulls. A walletId becomes a ShortWallet, and
     * offerMethods becomes a ShortOffer with id 7.
     */
    private fun option(total: Float, methods: List<String>, walletId: Long? = null, offerMethods: List<String>? = null) = PaymentOption(
        ArrayList(methods), total, ArrayList(), 0f, OffsetDateTime.now(), null,
        walletId?.let { PaymentOption.ShortWallet(it) },
        offerMethods?.let { PaymentOption.ShortOffer(7, "offer", "", null, ArrayList(it)) }, null
    )

    private fun quote(vararg options: PaymentOption) = Quote().apply { paymentOptions = arrayListOf(*options) }

    @Test
    fun quoteRulesReadThePaymentOptions() {
        // The first option is $2 with visa, paypal and wallet 3; the second is a $20 offer whose
        // own methods are amex and googlepay.
        val q = quote(option(2f, listOf("visa", "paypal", "wallet"), walletId = 3), option(20f, listOf("offer"), offerMethods = listOf("amex", "googlepay")))
        // Of "visa", "paypal" and "wallet", only "visa" counts as a card, and the offer's methods
        // stay out of this list.
        assertEquals(listOf("visa"), q.acceptedCards)
        assertEquals(listOf("amex"), q.offerAcceptedCards)
        assertEquals(listOf(3L), q.validWallets)
        assertFalse(q.isFullyValidated)
        // A zero total is not enough on its own: the next line shows that zero with "visa" is not
        // fully validated.
        assertTrue(quote(option(0f, listOf("validation"))).isFullyValidated)
        assertFalse(quote(option(0f, listOf("visa"))).isFullyValidated)
    }

    @Test
    fun startedSessionGivesTheResultHomeShows() {
        val vm = ConfirmPaymentSharedViewModel()
        vm.onSessionStarted(41, DisplaySmsPreferences(41))
        assertEquals(ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS_SHOW_SMS, vm.result.value)
        assertEquals(41L, vm.smsId)
        assertEquals(41L, vm.startedSessionId.value)
        vm.onSessionStarted(42, DisplayAppReview(5))
        assertEquals(ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS_SHOW_APP_REVIEW, vm.result.value)
        // The app-review start clears the SMS id left by the previous call.
        assertNull(vm.smsId)
        assertEquals(5L, vm.appReviewId)
        vm.onSessionStarted(43, DisplayNothing())
        assertEquals(ConfirmPaymentSharedViewModel.QuoteResult.SUCCESS, vm.result.value)
        // Only the pending result is cleared; the last started session id, 43, is kept.
        vm.clearPendingResult()
        assertNull(vm.result.value)
        assertEquals(43L, vm.startedSessionId.value)
    }
}
