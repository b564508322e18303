/*
 * Lets the user choose a payment method for a wallet offer without purchasing anything. Confirming
 * applies the selection to shared state and closes the screen. Offers load through
 * QuoteOffersCallback. bindPaymentMethod turns the cost into a breakdown of title, wallet value,
 * an optional discount and the total.
 */
package app.payment.wallet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.passportparking.mobile.newhaven.R
import message.MessageConfig
import io.parking.core.data.quote.Quote
import io.parking.core.ui.widgets.details.DetailsView

class SelectWalletFragment constructor(args: Bundle) : WalletPaymentFragment(args) {

    private var screenName: String = "select_wallet"

    companion object {
        fun newInstance(quoteId: Long?, fromCheckoutCardList: Boolean): SelectWalletFragment {
            val args = Bundle()
            quoteId?.let { args.putLong("QUOTE_ID", it) }
            args.putBoolean("FROM_CHECKOUT_CARD_LIST", fromCheckoutCardList)
            return SelectWalletFragment(args)
        }
    }

    /**
     * A payment item must be shown in the selector. After that, only when both the selected item
     * and the wallet details exist does the click apply the selection, flag processing if opened
     * from the checkout card list, and pop; otherwise it does nothing.
     */
    override val buttonClickListener = View.OnClickListener {
        if (paymentSelector.paymentItem == null) {
            showMessageConfigs(MessageConfig.fromText(resources?.getString(R.string.error_payment_type_required)
                    ?: "Please select a valid payment type to continue"))
            return@OnClickListener
        }
        val selected = viewModel.selectedPaymentItem.value
        val walletDetails = paymentSharedViewModel.walletDetails
        selected?.let { selectedMethod ->
            walletDetails?.let { purchase ->
                applyWalletSelection(selectedMethod, purchase)
                if (args.getBoolean("FROM_CHECKOUT_CARD_LIST")) {
                    paymentSharedViewModel.setProcessing(true)
                }
                popRouter()
            }
        }
    }

    override fun loadWalletOffers(callback: (List<PaymentModel.WalletItem>?, Quote?) -> Unit) {
        // A missing QUOTE_ID makes getLong request quote 0.
        viewModel.getQuote(args.getLong("QUOTE_ID")).observe(this, Observer(QuoteOffersCallback(callback)))
    }

    override val screenTag: String get() {
        return screenName
    }

    /**
     * Old fee rows are cleared first, so repeated calls don't stack them. With a balance, the
     * discount is the total minus the balance: totalCost 25 and availableBalance 20 give a wallet
     * value of 20, a discount of 5 and a total of 25.
     */
    override fun bindPaymentMethod(view: View, currency: String, availableBalance: Float?, totalCost: Float) {
        val balance: Float
        var fee: DetailsView.Item? = null
        view.findViewById<DetailsView>(R.id.details).feesContainer.removeAllViews()
        val title = view.resources.getString(R.string.payment)
        val balanceLabel = view.resources.getString(R.string.wallet_value)
        val appliedLabel = view.resources.getString(R.string.discount)
        if (availableBalance != null) {
            val cost = totalCost - availableBalance
            balance = availableBalance
            fee = DetailsView.Item(DetailsView.ItemType.FEE, Pair(appliedLabel, DetailsView.AmountValue(cost, currency)))
        } else {
            // With no balance the wallet value row shows the full cost, and there is no fee row.
            balance = totalCost
        }
        val toBeApplied = DetailsView.Item(DetailsView.ItemType.FEE, Pair(balanceLabel, DetailsView.AmountValue(balance, currency)))
        val total = DetailsView.Item(DetailsView.ItemType.TOTAL, DetailsView.AmountValue(totalCost, currency))
        // listOfNotNull drops the discount row when fee stayed null.
        val items = listOfNotNull(DetailsView.Item(DetailsView.ItemType.TITLE, title),
                toBeApplied,
                fee,
                total)
        view.findViewById<DetailsView>(R.id.details).setDetailItems(items)
    }

    override fun bindWalletItems(view: View, walletItems: List<PaymentModel.WalletItem>) {
        // no-op
    }
}
