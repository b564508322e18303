/*
 * Binds the card list to the payment selector and shows a card picker sheet. A click on the
 * selector opens the add-card screen when there are no cards and the picker otherwise. Choosing a
 * card or the add button removes the state observer, navigates away and sets the from-add/edit
 * flag. bindCards checks that flag on return, reopens the picker and then clears it.
 */
package app.payments2

import ge.CardPaymentItem
import app.session.ui.throttledClicks as throttleClicks
import app.state.GatedParkingFragment
import app.util.PaymentSheetBuilder
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.payments.cards.Card

fun GatedParkingFragment.bindCards(cards: List<Card>) {
  val paymentSelector = binding.paymentSelector
  // Only a card flagged as default is preselected. If there is none, the selector keeps whatever
  // item it already shows.
  val defaultCard = cards.firstOrNull { it.isDefault == true }
  if (defaultCard != null) {
    paymentSelector.paymentItem = CardPaymentItem(defaultCard)
  }
  paymentSelector.throttleClicks().subscribe {
    if (cards.isEmpty()) {
      navHandler.pushAddCardScreen(router, null, false, false, false, true, false, false, false)
    } else {
      showCardPicker(cards)
    }
    Unit
  }
  setUpViews()
  // Reopen the picker when coming back from adding or editing a card
  val purchaseState = viewModel.state.value
  if(purchaseState?.isFromAddEditCard == true && cards.isNotEmpty()) {
    showCardPicker(cards)
    // Clearing the flag straight away keeps a later rebind from reopening the picker again.
    viewModel.setFromAddEditCard(false)
  }

}

fun GatedParkingFragment.showCardPicker(cards: List<Card>) {
  val activity = this.activity ?: return
  val builder = PaymentSheetBuilder(activity)
    .setTitle(resources?.getString(R.string.funding_source))
    .setLayoutRes(R.layout.view_card_picker_alert)
    .setItemLayoutRes(R.layout.view_menu_item_card)
    .setCloseItemLayoutRes(R.layout.view_menu_item_button)
    .setCards(cards)
    .setItemCallback { _, i ->
      viewModel.state.removeObserver(stateObserver)
      // The flag is set after navigation so that the next bindCards call reopens this picker.
      navHandler.pushCardPayment(router, cards[i].id)
      viewModel.setFromAddEditCard(true)
    }

    .setButtonCallback{
      viewModel.state.removeObserver(stateObserver)
      navHandler.pushAddCardScreen(router, null, false, false, false, true, false, false, false)
      viewModel.setFromAddEditCard(true)
    }

  builder.build().show()
  builder.build()
}
