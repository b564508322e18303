/*
 * Turns app actions into new wallet view states without changing the old one. reduce matches the
 * action's type, and for most types returns a copy of the state with the action's value placed in
 * one field. If that value is null, the same state comes back, and unknown action types are
 * ignored in the same way. The Actions companion holds one ValueHolder subclass for each kind of
 * update.
 */
package app.state

import app.state.WalletViewModel.ViewState
import app.ui.base.ValueHolder
import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.session.Session
import io.parking.core.data.user.GatedToken
import io.parking.core.data.user.User
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.Wallet

class AppReducer {
    // Actions without a value leave the state unchanged.
    fun reduce(state: ViewState, action: ValueHolder<*>): ViewState {
        return when (action) {
            is Actions.ActionAvailableCardsFetched -> action.value?.let {
                state.copy(availableCards = it)
            } ?: state
            is Actions.ActionOffersFetched -> action.value?.let {
                state.copy(offers = it)
            } ?: state
            is Actions.ActionWalletsFetched -> action.value?.let {
                state.copy(wallets = it)
            } ?: state
            is Actions.ActionRegisterGatedParking -> action.value?.let {
                state.copy(gatedToken = it)
            } ?: state
            is Actions.ActionGetUser -> action.value?.let {
                state.copy(user = it)
            } ?: state
            is Actions.ActionSessions -> action.value?.let {
                state.copy(sessions = it)
            } ?: state
            is Actions.ActionClearSession -> state.copy(sessions = null)
            is Actions.ActionLoading -> action.value?.let {
                state.copy(isLoading = it)
            } ?: state
            else -> state
        }
    }

    companion object Actions {
        data class ActionWalletsFetched(private val wallets: Resource<List<Wallet>>) :
            ValueHolder<Resource<List<Wallet>>>(wallets)
        data class ActionAvailableCardsFetched(private val cards: Resource<List<Card>>) :
            ValueHolder<Resource<List<Card>>>(cards)
        data class ActionOffersFetched(private val offers: Resource<List<Offer>>) :
            ValueHolder<Resource<List<Offer>>>(offers)
        data class ActionRegisterGatedParking(private val gatedToken: Resource<GatedToken>) :
            ValueHolder<Resource<GatedToken>>(gatedToken)
        data class ActionGetUser(private val user: Resource<User>) :
            ValueHolder<Resource<User>>(user)
        /**
         * The value here is a plain Boolean, so ActionLoading(false) still reaches the copy and
         * turns isLoading off.
         */
        data class ActionLoading(private val loading: Boolean) : ValueHolder<Boolean>(loading)
        data class ActionSessions(private val sessions: List<Session>?) :
            ValueHolder<List<Session>?>(sessions)
        /**
         * The data defaults to null and reduce never reads it, so this action acts only as a
         * signal.
         */
        data class ActionClearSession(private val data: Any? = null) : ValueHolder<Any?>(data)
    }
}
