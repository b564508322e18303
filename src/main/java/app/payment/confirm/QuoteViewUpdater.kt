/*
 * Puts the payment option the user picked from the view model's current quote into the fee and
 * time widgets of the fragment's view. bindSelectedQuoteOption finds the option, logs and stops
 * when the quote, the option or the view is missing, and otherwise passes the quote's fields to
 * bindQuoteOption. bindQuoteOption only touches widgets by id, so it works with any view that
 * contains them.
 */
package app.payment.confirm

import android.view.View
import logging.Logger
import app.payment.BaseConfirmPaymentFragment
import fe.PaymentItem
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.ui.widgets.fees.FeeView
import io.parking.core.ui.widgets.time.TimeView
import org.threeten.bp.OffsetDateTime

internal fun BaseConfirmPaymentFragment.bindSelectedQuoteOption(selectedPayment: PaymentItem) {
    val quote = viewModel.quote.value
    val paymentOption = viewModel.findPaymentOption(selectedPayment, quote?.paymentOptions)
    // The root is only read when an option matched, so the single null check below covers both
    // cases.
    val root = paymentOption?.let { view }
    if (paymentOption == null || root == null || quote == null) {
        Logger.log("No matching quote option ${selectedPayment.key}" + " for quote: $quote")
        return
    }

    // timezone, startTime, endTime and currency are asserted non-null, so a quote missing any of
    // them throws NullPointerException here.
    bindQuoteOption(
        quote.isWalletOnly,
        paymentOption,
        quote.timezone!!,
        quote.startTime!!,
        quote.endTime!!,
        quote.currency!!,
        root
    )
}

internal fun bindQuoteOption(
    isWalletOnly: Boolean,
    paymentOption: PaymentOption,
    timezone: String,
    startTime: OffsetDateTime,
    endTime: OffsetDateTime,
    currency: String,
    view: View
) {
    val items = paymentOption.items
    val total = paymentOption.total
    // Wallet-only quotes pass a null total, so the fee view gets the line items without a total.
    if (isWalletOnly) {
        view.findViewById<FeeView>(R.id.feeView)?.setFeesWithTotal(currency, items, null)
    } else {
        view.findViewById<FeeView>(R.id.feeView)?.setFeesWithTotal(currency, items, total)
    }

    // Each lookup uses ?., so a layout without the timeView id is skipped without error.
    view.findViewById<TimeView>(R.id.timeView)?.timezone = timezone
    view.findViewById<TimeView>(R.id.timeView)?.startTime = startTime
    view.findViewById<TimeView>(R.id.timeView)?.endTime = endTime
}
