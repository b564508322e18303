/*
 * Reducer that maps a screen state and an action to a new state. Cards, wallets or user are
 * replaced through copy by the action's value. The state comes back unchanged when that value is
 * null or the action is of any other kind. Each action wraps a Resource in ValueHolder.
 */
package app.payments

import io.parking.core.data.Resource
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.user.User
import io.parking.core.data.wallet.Wallet

import app.ui.base.ValueHolder

class PaymentReducer {

  fun reduce(
    state: PaymentScreen.PaymentScreenState,
    action: ValueHolder<*>
  ): PaymentScreen.PaymentScreenState {
    val stateAfterReduce = when (action) {
      is ActionAvailableCardsFetched -> {
        // A null value keeps the previous cards instead of clearing them; the wallets and user
        // branches behave the same way.
        val value = action.value ?: return state
        state.copy(cards = value)
      }
      is ActionAvailableWalletsFetched -> {
        val value = action.value ?: return state
        state.copy(wallets = value)
      }
      is ActionUserFetched -> {
        val value = action.value ?: return state
        state.copy(user = value)
      }
      else -> return state
    }
    return stateAfterReduce
  }

  companion object PaymentActions {
    data class ActionAvailableCardsFetched(val cards: Resource<List<Card>>) :
      ValueHolder<Resource<List<Card>>>(cards)

    data class ActionAvailableWalletsFetched(val wallets: Resource<List<Wallet>>) :
      ValueHolder<Resource<List<Wallet>>>(wallets)

    data class ActionUserFetched(val user: Resource<User>) : ValueHolder<Resource<User>>(user)
  }
}
