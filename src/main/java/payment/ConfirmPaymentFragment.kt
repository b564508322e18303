/*
 * Fills BaseConfirmPaymentFragment's hooks for card payments. inflateView inflates the layout and
 * keeps its binding. getConfirmClickListener sends Pay taps to confirmPayment. showQuoteDetails
 * binds the quote through the shared confirm helpers. The arguments are built by the wallet
 * variant's newInstance, so both fragments read the same bundle.
 */
package payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.BaseConfirmPaymentFragment
import app.payment.ConfirmWalletPaymentFragment
import app.payment.confirm.bindQuoteOption
import app.payment.confirm.bindTimeView
import app.payment.confirm.setupNewWalletButton
import app.ui.binding.ConfirmPaymentBinding
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.isWalletOnly

/**
 * Confirm payment screen for card payments, built on [BaseConfirmPaymentFragment]: the quote's
 * times and fees, the selected card, and Pay.
 */
class ConfirmPaymentFragment(args: Bundle) : BaseConfirmPaymentFragment(args) {

    /**
     * Assigned only in inflateView; a read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConfirmPaymentBinding

    /**
     * A single listener instance is built once and returned on every request.
     */
    private val clickListener = View.OnClickListener { confirmPayment(it) }

    override fun getConfirmClickListener() = clickListener

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.view_confirm_payment, container, false).also { binding = ConfirmPaymentBinding.bind(it) }

    override fun showQuoteDetails(quote: Quote, view: View) {
        // Prefers the option matching the shared selected method and falls back to the first
        // option. The result is null when the quote has no options.
        val option = paymentSharedViewModel.selectedMethod.value?.let { viewModel.findPaymentOption(it, quote.paymentOptions) }
            ?: quote.paymentOptions.firstOrNull()
        // Reached only when an option exists. It then needs the quote's timezone, start and end
        // times and currency to be set.
        option?.let { bindQuoteOption(quote.isWalletOnly, it, quote.timezone!!, quote.startTime!!, quote.endTime!!, quote.currency!!, view) }
        // The time rows and the new-wallet button are set up even when no option was found.
        bindTimeView(quote, view)
        setupNewWalletButton(quote, view)
    }

    /**
     * Builds a wallet fragment only to take its args bundle, so keys and order follow that
     * newInstance.
     */
    companion object {
        /** The same arguments, in the same order and under the same keys, as the wallet variant. */
        fun newInstance(
            zoneId: Long, zoneName: String, zoneNumber: String, spaceOrLPN: String, quoteId: Long, sessionId: Long?,
            isQuickPark: Boolean, zoneSmsEnabled: Boolean?, fromActiveSessions: Boolean, fromQuickPark: Boolean,
            addedCardId: Long?, showMultipleWalletOffers: Boolean, locationType: String, isCommercialZoneSelected: Boolean
        ) = ConfirmPaymentFragment(ConfirmWalletPaymentFragment.newInstance(zoneId, zoneName, zoneNumber, spaceOrLPN, quoteId, sessionId,
            isQuickPark, zoneSmsEnabled, fromActiveSessions, fromQuickPark, addedCardId, showMultipleWalletOffers, locationType,
            isCommercialZoneSelected).args)
    }
}
