/*
 * Builds wallet items from a loaded quote for FundWalletFragment and stores the quote on that
 * fragment, which its Google Pay path needs. Each option with an offer yields one item carrying
 * the fragment's current selected payment item. A null quote yields null items and leaves the
 * stored quote unchanged.
 */
package app.payment.wallet

import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.offerOptions

internal class QuoteWalletCallback(
    private val callback: (List<PaymentModel.WalletItem>?, Quote?) -> Unit,
    private val purchaseWalletFragment: FundWalletFragment
) : (Quote?) -> Unit {

    override fun invoke(quote: Quote?) {
        onQuoteLoaded(quote)
    }

    private fun onQuoteLoaded(quote: Quote?) {
        if (quote == null) {
            callback(null, quote)
            return
        }
        // Stored before the callback runs, so anything the callback triggers already sees the
        // quote.
        purchaseWalletFragment.quote = quote
        val walletItems = mutableListOf<PaymentModel.WalletItem>()
        quote.offerOptions.forEach { offerOption ->
            val item = offerOption.offer?.let {
                // The offer name is passed as it is, with no fallback, unlike QuoteOffersCallback.
                PaymentModel.WalletItem(
                        it.id,
                        PaymentOption.PaymentOptionKeys.OFFER.name,
                        quote.currency,
                        offerOption.offerBalance,
                        offerOption.offerCost,
                        it.name,
                        null,
                        purchaseWalletFragment.viewModel.selectedPaymentItem.value)
            }
            if (item != null) {
                walletItems += item
            }
        }
        callback(walletItems, quote)
    }
}
