/*
 * Turns a loaded quote into wallet items for the selection screen and passes the items together
 * with the quote to the callback. Each offer option that carries an offer becomes one item tagged
 * OFFER; options with no offer are skipped.
 */
package app.payment.wallet

import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.offerOptions

internal class QuoteOffersCallback(
    private val callback: (List<PaymentModel.WalletItem>?, Quote?) -> Unit
) : (Quote?) -> Unit {

    override fun invoke(quote: Quote?) {
        onQuoteLoaded(quote)
    }

    private fun onQuoteLoaded(quote: Quote?) {
        // A null quote reports null items rather than an empty list.
        if (quote == null) {
            callback(null, quote)
            return
        }
        val walletItems = mutableListOf<PaymentModel.WalletItem>()
        quote.offerOptions.forEach { offerOption ->
            val item = offerOption.offer?.let {
                // An unnamed offer gets a fixed fallback name, and the last two item fields are
                // left null.
                PaymentModel.WalletItem(
                        it.id,
                        PaymentOption.PaymentOptionKeys.OFFER.name,
                        quote.currency,
                        offerOption.offerBalance,
                        offerOption.offerCost,
                        it.name ?: "Default Offer Name",
                        null,
                        null)
            }
            if (item != null) {
                walletItems += item
            }
        }
        callback(walletItems, quote)
    }
}
