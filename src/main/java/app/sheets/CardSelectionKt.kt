/*
 * Connects the charging screen's payment selector to the saved cards and shows a picker sheet for
 * them. Setup preselects the default card and sends throttled taps either to space selection, when
 * there are no cards, or to the picker. The picker also reopens once after the user returns from
 * adding or editing a card. Choosing a card or the sheet button removes the fragment's state
 * observer, navigates away and sets the add/edit flag, so the picker shows again on return.
 */
package app.sheets

import app.session.ui.throttledClicks
import ge.CardPaymentItem
import app.util.PaymentSheetBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.passportparking.mobile.newhaven.R
import ev.charging.EvChargingFragment
import ev.charging.WalletViewModel
import io.parking.core.data.payments.cards.Card

fun EvChargingFragment.setupCardSelector(cards: List<Card>) {
    val paymentSelector = binding.paymentSelector
    // Only a card whose isDefault is exactly true is preselected, because a null flag counts as
    // false. With no match, the selector keeps whatever item it already shows.
    cards.firstOrNull { it.isDefault == true }?.let { paymentSelector.paymentItem = CardPaymentItem(it) }
    paymentSelector.throttledClicks().subscribe {
        if (cards.isEmpty()) {
            navHandler.pushSpaceSelection(
                router, null, false, false, false, false, true, false, false
            )
        } else {
            showCardPicker(cards)
        }
    }
    setupViews()
    // State is read from the LiveData's current value at call time, so a null state skips the
    // reopen.
    val state = viewModel.getStateLiveData().value as WalletViewModel.ViewState?
    if (state?.isFromAddEditCard == true && cards.isNotEmpty()) {
        showCardPicker(cards)
        // Clearing the flag right after reopening stops later calls with the same state from
        // showing the picker again.
        viewModel.setFromAddEditCard(false)
    }
}

fun EvChargingFragment.showCardPicker(cards: List<Card>) {
    val activity = activity ?: return
    val builder = PaymentSheetBuilder(activity)
    builder.setTitle(resources?.getString(R.string.funding_source))
    builder.setLayoutRes(R.layout.view_card_picker_alert)
    builder.setItemLayoutRes(R.layout.view_menu_item_card)
    builder.setCloseItemLayoutRes(R.layout.view_menu_item_button)
    builder.setCards(cards)
    builder.setItemCallback { _: BottomSheetDialog, i: Int ->
        viewModel.getStateLiveData().removeObserver(stateObserver)
        navHandler.pushCardDetail(router, cards[i].id)
        viewModel.setFromAddEditCard(true)
    }
    builder.setButtonCallback { _: BottomSheetDialog ->
        viewModel.getStateLiveData().removeObserver(stateObserver)
        navHandler.pushSpaceSelection(
            router, null, false, false, false, false, false, false, false
        )
        viewModel.setFromAddEditCard(true)
    }
    builder.build().show()
    builder.build()
}
