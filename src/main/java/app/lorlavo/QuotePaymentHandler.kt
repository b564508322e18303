/*
 * Handles a received quote: logs it, refreshes the rate display, loads the accepted card types
 * and, once that load completes, chooses between a normal rate refresh and a wallet setup sheet.
 * handleQuoteAccepted runs only inside the completion listener, so it follows the UI updates made
 * in showQuoteReceived. Before the sheet hands the tapped item to selectPaymentMethod, it copies
 * the state's zone, space, vehicle and verification flag into parkingSelection.
 */
package app.lorlavo

import android.content.Context
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.payment.PaymentFlow
import app.rates.refreshRates
import app.rates.showRateRefresh
import app.scene.SceneHolder
import app.session.ZoneScreen
import app.session.ZoneViewModel.ZoneViewState
import app.util.PaymentSheetBuilder
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.payments.PaymentOption
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.acceptedCards
import io.parking.core.data.quote.acceptedPaymentMethods
import io.parking.core.data.quote.allAcceptedOfferPaymentTypes
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.quote.offerAcceptedCards
import io.parking.core.data.quote.offerOptions
import io.parking.core.ui.widgets.LoadingButton
import java.util.Locale

fun ZoneScreen.handleQuoteAccepted(state: ZoneViewState, quote: Quote) {
    // Does nothing when the quote has no list of accepted payment methods.
    quote.acceptedPaymentMethods?.let { acceptedPaymentMethods ->
        val acceptsWallet =
            acceptedPaymentMethods.contains(PaymentOption.PaymentOptionKeys.WALLET.name.lowercase(Locale.ROOT))
        // Whether any credit card type is accepted; the result is not used further
        var acceptsCards = false
        PaymentOption.PaymentOptionCreditCards.values().map { item ->
            if (!acceptsCards) {
                acceptsCards = acceptedPaymentMethods.contains(item.name.lowercase(Locale.ROOT))
            }
        }

        // The sheet opens only when the quote is wallet-only and its method list lacks the wallet
        // key; every other case refreshes rates.
        if (quote.isWalletOnly && !acceptsWallet) {
            activity?.let {
                val paymentLabel = viewModel.paymentLabel(activity as Context)
                // The body amount is the first offer option's initial charge, or 20 when there is
                // none. first() throws on an empty offer list, and currency must be non-null.
                val initialCharge = quote.offerOptions.first().offer?.initialCharge?.value ?: 20F
                val amount = formatRoundedAmount(initialCharge, quote.currency!!, activity as Context)

                val sheetBuilder = PaymentSheetBuilder(it)
                val body = resources?.getString(
                    R.string.wallet_required_body,
                    getString(R.string.app_name),
                    amount,
                    paymentLabel
                )
                val paymentTypes = mapPaymentTypes(quote.allAcceptedOfferPaymentTypes)
                sheetBuilder.setTitle(resources?.getString(R.string.wallet_required))
                sheetBuilder.setBody(body)
                sheetBuilder.setSubtitle(resources?.getString(R.string.wallet_setup_choice_text))
                sheetBuilder.setLayoutRes(R.layout.view_setup_wallet_alert)
                sheetBuilder.setItemLayoutRes(R.layout.view_menu_item_centered)
                sheetBuilder.setItems(paymentTypes)
                sheetBuilder.setItemCallback { _, index ->
                    parkingSelection.zone = state.zone
                    parkingSelection.space = state.space
                    parkingSelection.vehicle = state.vehicle
                    parkingSelection.verified = state.settings?.isVerified
                    selectPaymentMethod(sheetBuilder.items[index], quote.isWalletOnly)
                }
                sheetBuilder.build().show()
                sheetBuilder.build()
            }
        } else {
            refreshRates(state)
        }
    }
}

fun ZoneScreen.showQuoteReceived(state: ZoneViewState) {
    analytics.logEvent(
            "create_session_quote_received",
            bundleOf(
                    "quote_available" to (state.quote != null),
                    "rate_available" to (state.rate != null)
            )
    )
    paymentFlow.screen = PaymentFlow.Screen.CREATE_SESSION_SCREEN

    val sceneHolder = SceneHolder.of(binding.containerId)

    // The card load runs only when a quote exists, so without a quote no sheet or rate refresh
    // follows from here.
    state.quote?.let { quote ->
        loadAcceptedCards(quote.acceptedCards + quote.offerAcceptedCards).addOnCompleteListener { handleQuoteAccepted(state, quote) }
    }
    // Shows 0 when there is no quote or no payment option.
    val amount = state.quote?.paymentOptions?.firstOrNull()?.total ?: 0F
    showRateRefresh(amount.toFloat(), sceneHolder)

    // Returning false leaves touches unconsumed, so they reach the container's normal handling.
    sceneHolder?.view?.findViewById<ViewGroup>(R.id.durationSelectionContainer)?.setOnTouchListener { _, _ -> false }

    // Stops the park button's loading indicator now that a quote state has arrived.
    sceneHolder?.view?.findViewById<LoadingButton>(R.id.parkButton)?.isLoading = false
}
