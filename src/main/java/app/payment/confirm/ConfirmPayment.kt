/*
 * Picks the default payment method for the confirm-payment screen, then sets the confirm button,
 * payment selector and wallet-offer row to match. updateForQuote chooses a branch from the quote.
 * A fully validated quote only shows the confirm button. A wallet-only quote, or one whose payment
 * options carry wallet items, loads wallets. Otherwise saved cards load, unless Google Pay is
 * listed and preferred. A wallet load that is empty or fails falls back to cards, so wallets take
 * precedence, and the loaders fill the fragment's cards and wallets fields, which updateViews
 * later reads.
 */
package app.payment.confirm

import android.view.View
import android.widget.TextView
import app.payment.BaseConfirmPaymentFragment
import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import app.payment.selection.WalletSelection
import app.support.UserPreferences
import app.util.capitalizeFirst
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.acceptedPaymentMethods
import io.parking.core.data.quote.isFullyValidated
import io.parking.core.data.quote.isWalletOnly
import io.parking.core.data.quote.offerOptions
import io.parking.core.data.quote.validWallets
import io.parking.core.data.reObserve
import io.parking.core.data.wallet.Wallet

fun BaseConfirmPaymentFragment.observeCreditCards() {
    viewModel.creditCards.reObserve(this) { response ->
        onCreditCardsLoaded(response)
    }
}

/**
 * Only SUCCESS and ERROR act; a null response or any other status is ignored and the views stay as
 * they are.
 */
private fun BaseConfirmPaymentFragment.onCreditCardsLoaded(response: Resource<List<Card>>?) {
    when (response?.status) {
        Status.SUCCESS -> {
            val quote = viewModel.quote.value
            val acceptedPaymentMethods = quote?.acceptedPaymentMethods
            // cards keeps every loaded card, not just accepted ones, so updateViews treats cards
            // as present even when none match the quote.
            cards = response.data ?: emptyList()
            // A card is valid when its lowercased type is in the quote's accepted methods, e.g.
            // type VISA matches accepted visa; with no quote or accepted list nothing is valid.
            val validCards = response.data?.filter { card ->
                acceptedPaymentMethods?.contains(card.type.lowercase()) ?: false
            }
            // With no selectedCardId every valid card passes; otherwise only the card with that id
            // remains.
            val filteredCard = validCards?.filter { card ->
                viewModel.selectedCardId?.let { cardId -> card.id == cardId } ?: true
            }

            // Falls back to the first valid card when the selected id matches none; with no valid
            // cards card is null and the current selection is left unchanged.
            val card = when {
                filteredCard.isNullOrEmpty() -> validCards?.firstOrNull()
                else -> filteredCard.firstOrNull()
            }

            card?.let {
                // Both the generic selection and the selected card are set, so the shared view
                // model holds the same card under both.
                paymentSharedViewModel.setPaymentSelection(CardPaymentItem(it))
                paymentSharedViewModel.setSelectedCard(it)
            }

            updateViews()
        }

        Status.ERROR -> {
            // On error cards keeps its previous value, and updateViews still runs to end the
            // loading state.
            updateViews()
        }
        else -> {}
    }
}

fun BaseConfirmPaymentFragment.clearPaymentSelection(){
    // Replacing the selection and turning off the stored preference makes a later updateForQuote
    // skip the Google Pay branch and load wallets or cards.
    paymentSharedViewModel.setPaymentSelection(GooglePaySelection(""))
    UserPreferences(sharedPreferences).isGooglePaymentPreferred = false
    updateViews()
}

fun BaseConfirmPaymentFragment.observeWallets() {
    // The valid wallet ids are captured once here, so a quote that changes during loading does not
    // alter the filter.
    val quote = viewModel.quote.value
    val validWallets = quote?.validWallets ?: emptyList()
    viewModel.loadWallets().reObserve(this) { response ->
        onWalletsLoaded(validWallets, response)
    }
}

private fun BaseConfirmPaymentFragment.onWalletsLoaded(
    validWallets: List<Long>,
    response: Resource<List<Wallet>>?
) {
    when (response?.status) {
        Status.SUCCESS -> {
            // With a non-empty id list only listed wallets are kept, e.g. ids [7] keep only wallet
            // 7; with an empty list any wallet backed by a card, PayPal id or third party is kept.
            val wallets =  response.data?.filter { wallet ->
                if (validWallets.isNotEmpty()) {
                    validWallets.contains(wallet.id)
                } else {
                    wallet.card != null || wallet.paypal_id != null || wallet.thirdParty != null
                }
            } ?: emptyList()

            this.wallets = wallets

            // Only the first remaining wallet becomes the default; with none left the card path
            // runs, and it calls updateViews itself.
            if (this.wallets.isNotEmpty()) {
                val firstWallet = this.wallets.firstOrNull()
                if (firstWallet != null) {
                    paymentSharedViewModel.setPaymentSelection(WalletSelection(firstWallet))
                    paymentSharedViewModel.setSelectedWallet(firstWallet)
                }
                updateViews()
            }else {
               observeCreditCards()
            }
        }

        // A failed wallet load is handled like an empty one: wallets keeps its previous value and
        // cards are loaded.
        Status.ERROR -> {
            observeCreditCards()
        }
        else -> {}
    }
}

fun BaseConfirmPaymentFragment.showConfirmButton() {
    confirmButton.setButtonText(getStringOrEmpty(R.string.confirm_payment))
}

fun BaseConfirmPaymentFragment.updateForQuote(quote: Quote?) {
    // Populate the payment selector based on what's available
    when {
        // The fully-validated check comes first, so such a quote never loads wallets or cards; a
        // null quote reaches the last branch, where every lookup yields null and cards load.
        quote != null && quote.isFullyValidated -> {
            showConfirmButton()
        }
        quote != null && quote.isWalletOnly -> {
            val walletOption = quote.paymentOptions?.firstOrNull { it.walletItems?.isNotEmpty() == true }
            // A wallet-only quote with no option carrying wallet items loads nothing and leaves
            // the views unchanged.
            if (walletOption != null) {
                observeWallets()
            }
        }
        else -> {
            val paymentOption = quote?.paymentOptions?.firstOrNull()
            // Only the first payment option is inspected, compared against the lowercased string
            // form of GOOGLEPAY.
            val isGooglePayListed = paymentOption?.paymentMethods?.firstOrNull { it == PaymentItem.PaymentMethodKind.GOOGLEPAY.toString().lowercase() }
            val isGooglePaymentPreferred = UserPreferences(sharedPreferences).isGooglePaymentPreferred
            if(isGooglePayListed != null && isGooglePaymentPreferred){
                clearPaymentSelection()
                return
            }
            // This finds any payment option with wallet items; if one exists wallets load, which
            // fall back to cards when empty or failed.
            val hasCreditCards = quote?.paymentOptions?.firstOrNull { it.walletItems?.isNotEmpty() == true }
            when {
                hasCreditCards  != null -> observeWallets()
                else ->  observeCreditCards()
            }
        }
    }
}

fun BaseConfirmPaymentFragment.shouldShowOffers(quote: Quote?, isSwipeLocation: Boolean): Boolean{
    if(quote == null){
        return false
    }
    // Wallet-only comes from the view model's quote, not the argument; && binds tighter than ||,
    // so the check is (single option and not swipe) or wallet-only.
    val isWalletOnly = viewModel.quote.value?.isWalletOnly ?: false
    //Wallet-only quote totally ignores offers
    if (quote.paymentOptions?.size == 1 && !isSwipeLocation || isWalletOnly) {
        return false
    }

    // Offers also stay hidden unless the argument flag allows multiple wallet offers, or when a
    // selection exists outside a swipe location.
    if (!requireArguments().getBoolean("BUNDLE_SHOW_MULTIPLE_WALLET_OFFERS") ||
        paymentSharedViewModel.paymentSelection.value != null && !isSwipeLocation) {
        return false
    }

    return quote.offerOptions.isNotEmpty()
}
fun BaseConfirmPaymentFragment.updateViews() {
    // The loading flag is cleared before any early return below.
    viewModel.loading.postValue(false)
    val quote = viewModel.quote.value
    if (quote != null && quote.isFullyValidated) {
        showConfirmButton()
        return
    }

    val view = view
    val isWalletOnly = viewModel.quote.value?.isWalletOnly ?: false
    val validWallets = viewModel.quote.value?.validWallets ?: emptyList()
    // Nothing to pay with means wallet-only with no valid wallet ids, or otherwise 0 loaded cards
    // and 0 loaded wallets.
    val hasNoValidPaymentItems = (isWalletOnly && validWallets.isEmpty()) || (!isWalletOnly && cards.isEmpty() && wallets.isEmpty())
    if (hasNoValidPaymentItems) {
        // No cards/wallets to choose from
        val buttonTextResId = if (isWalletOnly) R.string.setup_wallet else R.string.setup_payment
        if (isWalletOnly) {
            val selectedWallet = paymentSharedViewModel.paymentSelection.value
            // In wallet-only mode an existing selection keeps the selector visible and the button
            // text unchanged.
            if (selectedWallet == null) {
                // If no wallet option was selected explicitly, set the button text to setup wallet
                paymentSelector.visibility = View.GONE
                confirmButton.setButtonText(getStringOrEmpty(buttonTextResId))
            }
        } else {
            // Without cards, hide the selector and set the button text to setup payment
            paymentSelector.visibility = View.GONE
            confirmButton.setButtonText(getStringOrEmpty(buttonTextResId))
        }
    }
    if (isWalletOnly) {
        // Runs for every wallet-only quote that is not fully validated, whether or not valid
        // wallets exist.
        onPaymentSuccess()
    }

    // hasNoValidPaymentItems is passed as isSwipeLocation, so with nothing to pay with the
    // single-option and existing-selection checks no longer block offers.
    val showOffers = shouldShowOffers(viewModel.quote.value, hasNoValidPaymentItems)
    if (showOffers) {
        // If there are wallet offers, show them
        newWallet.visibility = View.VISIBLE
        val label = newWallet.findViewById<TextView>(R.id.label)
        // Fills the label from the location type argument with its first letter capitalized; with
        // no fragment view the text becomes null.
        val locationType = view?.resources?.getString(
            R.string.wallet_offer,
            requireArguments().getString("BUNDLE_LOCATION_TYPE")?.capitalizeFirst()
        )
        label.text = locationType
        return
    }
    // Every path that does not show offers ends with the offer row hidden.
    newWallet.visibility = View.GONE
}
