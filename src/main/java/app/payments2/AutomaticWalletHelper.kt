/*
 * Extension functions on GatedParkingFragment that run wallet setup on the gated parking screen.
 * showWallets binds the payment selector and sends each click to one of three places: an
 * auto-reload consent dialog, a wallet setup sheet, or the first wallet's screen. The setup sheet
 * lists the accepted payment types and passes the tapped label to onPaymentTypeSelected, which
 * navigates by comparing it with localized strings. Accepting the dialog turns auto-reload on in
 * both the switch and the view model.
 */
package app.payments2

import android.content.DialogInterface
import app.dialog.AlertBuilder
import ge.GooglePaySelection
import app.payment.selection.WalletSelection
import app.session.ui.throttledClicks as throttleClicks
import app.state.GatedParkingFragment
import app.util.PaymentSheetBuilder
import app.util.formatRoundedAmount
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.wallet.Wallet

fun GatedParkingFragment.showAutomaticWalletReloadDialog() {
  // Returns without showing anything when the fragment has no activity, because the dialog needs
  // one.
  val activity = this.activity ?: return
  val appName = getStringOrEmpty(R.string.app_name)
  val lot = viewModel.getLocationName()
  val title = resources?.getString(R.string.automatic_wallet_reload_title, appName)
  val message = resources?.getString(R.string.automatic_wallet_reload_body, appName, lot)
  AlertBuilder(activity)
    .setTitle(title)
    .setMessage(message)
    .setNegativeButton(R.string.dont_allow) { di: DialogInterface, i: Int -> cancelDialog(di, i) }
    .setPositiveButton(R.string.allow) { di: DialogInterface, i: Int -> enableAutomaticReload(this, di, i) }
    .show()
}

private fun cancelDialog(di: DialogInterface, i: Int) {
  di.cancel()
}

/**
 * Updates the visible switch and the view model together, so the screen and the stored setting
 * match before the dialog closes.
 */
private fun enableAutomaticReload(fragment: GatedParkingFragment, di: DialogInterface, i: Int) {
  fragment.binding.autoReloadSwitch.isChecked = true
  fragment.viewModel.setAutoReloadEnabled(true)
  di.dismiss()
}

fun GatedParkingFragment.onPaymentTypeSelected(type: String) {
  val googlePay = getStringOrEmpty(R.string.google_pay)
  // Types are matched against localized labels, so the caller must pass the displayed resource
  // text. A string that matches none of the three labels does nothing.
  if (type == googlePay) {
    paymentSharedViewModel.setSelectedMethod(GooglePaySelection(""))
    purchaseWalletViewModel.select(GooglePaySelection(""))
    navHandler.pushPaymentSetup(router, this)
  } else if (type == getStringOrEmpty(R.string.credit_card)) {
    // With the card list missing or empty, the user goes straight to adding a card instead of to
    // payment setup.
    val cards = viewModel.stateLiveData.value?.availableCards?.data
    if (cards?.isNotEmpty() == true) {
      navHandler.pushPaymentSetup(router, this)
    } else {
      navHandler.pushAddCardScreen(router, null, true, false, true, true, false, true, false)
    }
  } else if (type == getStringOrEmpty(R.string.paypal)) {
    navHandler.pushDfScreen(router,  null, true, true, true, false)
  }
}

fun GatedParkingFragment.showWalletSetup() {
  val stateData = viewModel.stateLiveData.value ?: return
  val offer = stateData.offers?.data?.firstOrNull()
  val activity = this.activity ?: return

  val loc = viewModel.getLocationPhrase(activity)

  // Uses an initial charge of 20 when there is no first offer or it has no charge, and an empty
  // currency when none is given.
  val initialAmount = offer?.initialCharge?.value?: 20f
  val currency = offer?.currency?: ""

  val amount = formatRoundedAmount(
    initialAmount,
    currency,
    activity
  )

  val builder = PaymentSheetBuilder(activity)
  val body = resources?.getString(
    R.string.wallet_required_body,
    getStringOrEmpty(R.string.app_name),
    amount,
    loc
  )

  val paymentTypes = sortPaymentTypes(offer?.acceptedPaymentTypes ?: emptyList())

  builder.setTitle(resources?.getString(R.string.wallet_required))
  builder.setBody(body)
  builder.setSubtitle(resources?.getString(R.string.wallet_setup_choice_text))
  builder.setLayoutRes(R.layout.view_setup_wallet_alert)
  builder.setItemLayoutRes(R.layout.view_menu_item_centered)
  builder.setItems(paymentTypes)
  // Reads the tapped label back from the builder's items by index, so it depends on setItems
  // having received the sorted list.
  builder.setItemCallback { _, i ->
    purchaseWalletSharedViewModel.verified = stateData.appSettings?.isVerified
    onPaymentTypeSelected(builder.items[i])
  }
  builder.build().show()
  builder.build()
}

fun GatedParkingFragment.showWallets(wallets: List<Wallet>) {
  val paymentSelector = binding.paymentSelector
  // Read once at bind time, so later clicks use this snapshot rather than the current state.
  val walletEnabled = viewModel.stateLiveData.value?.isAutoReloadEnabled
  binding.autoReloadSwitch.isChecked = walletEnabled ?: false
  val wallet = wallets.firstOrNull()
  if (wallet != null) {
    paymentSelector.paymentItem = WalletSelection(wallet)
  }
  paymentSelector.throttleClicks().subscribe {
    // With no wallets, the consent dialog appears unless auto-reload is already enabled, in which
    // case the setup sheet opens instead.
    if (walletEnabled != true && wallets.isEmpty()) {
      showAutomaticWalletReloadDialog()
    } else if (wallets.isEmpty()) {
      showWalletSetup()
    } else {
      val wallet = wallets.firstOrNull() ?: return@subscribe
      val id = wallet.id
      navHandler.pushHScreen(router, id)
    }
    Unit
  }

  setUpViews()
}
