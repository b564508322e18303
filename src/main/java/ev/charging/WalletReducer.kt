/*
 * Folds fetched wallet, offer and card resources into the wallet screen's ViewState. Each known
 * action writes its value into one matching field of a copy, and any other action returns the
 * state unchanged.
 */
package ev.charging

import app.ui.base.ValueHolder
import ev.charging.WalletViewModel.ViewState
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet

class WalletReducer {

    /**
     * The unchecked casts rely on each action class passing its own resource to ValueHolder. A
     * null value returns the incoming state as-is rather than clearing the field.
     */
    @Suppress("UNCHECKED_CAST")
    fun reduce(state: ViewState, action: ValueHolder<*>): ViewState { return when (action) {
        is WalletAction.ActionOffersFetched -> state.copy(offers = action.value as Resource<List<Offer>>? ?: return state)
        is WalletAction.ActionWalletsFetched -> state.copy(wallets = action.value as Resource<List<Wallet>>? ?: return state)
        is WalletAction.ActionAvailableCardsFetched -> state.copy(availableCards = action.value as Resource<List<Card>>?
                ?: return state)
        else -> state
    } }


    /**
     * The actions are nested in the companion, so callers name them as
     * WalletReducer.WalletAction.ActionWalletsFetched and so on.
     */
    companion object WalletAction {

        data class ActionWalletsFetched(val wallets: Resource<List<Wallet>>) : ValueHolder<Resource<List<Wallet>>>(wallets)

        data class ActionOffersFetched(val offers: Resource<List<Offer>>) : ValueHolder<Resource<List<Offer>>>(offers)

        data class ActionAvailableCardsFetched(val cards: Resource<List<Card>>) : ValueHolder<Resource<List<Card>>>(cards)

    }

}
