/*
 * Drives wallet setup from the EV charging screen through dialogs and sheets that read the wallet
 * view model's current state. Tapping the payment selector first asks for consent to automatic
 * reload. If reload is enabled but there is no wallet, it offers a choice of payment types;
 * otherwise it opens the first wallet's details. The chosen type is matched against localized
 * labels to pick Google Pay, card or PayPal navigation.
 */
package app.sheets

import android.content.DialogInterface
import app.dialog.AlertBuilder
import app.session.ui.throttledClicks
import ge.GooglePaySelection
import app.payment.selection.WalletSelection
import app.util.PaymentSheetBuilder
import app.util.formatRoundedAmount
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.passportparking.mobile.newhaven.R
import ev.charging.EvChargingFragment
import ev.charging.WalletViewModel
import io.parking.core.data.wallet.Wallet

fun EvChargingFragment.showAutomaticWalletReload() {
    val activity = activity ?: return
    val packageName = getStringOrEmpty(R.string.app_name)
    val sorryMessage = viewModel.getLocationPhrase(activity)
    val title = resources?.getString(R.string.automatic_wallet_reload_title, packageName)
    val message = resources?.getString(R.string.automatic_ev_wallet_charging_body, packageName, sorryMessage)
    // Allow turns on both the visible switch and the view model setting, while Don't allow only
    // cancels the dialog and changes neither.
    AlertBuilder(activity)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(R.string.dont_allow) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        .setPositiveButton(R.string.allow) { dialog: DialogInterface, _: Int ->
            binding.autoReloadSwitch.isChecked = true
            viewModel.setEvAutoReloadEnabled(true)
            dialog.dismiss()
        }.show()
}

/**
 * paymentType must be a display label, as held in the setup sheet's items, because it is compared
 * with localized strings. A label that matches none of them does nothing.
 */
fun EvChargingFragment.handlePaymentType(paymentType: String) {
    if (paymentType == getStringOrEmpty(R.string.google_pay)) {
        // Google Pay is recorded as the selected method in both shared view models before payment
        // selection opens.
        paymentSharedViewModel.setSelectedMethod(GooglePaySelection(""))
        purchaseWalletViewModel.setPaymentMethod(GooglePaySelection(""))
        navHandler.pushPaymentSelection(router, this)
    } else if (paymentType == getStringOrEmpty(R.string.credit_card)) {
        val cards = (viewModel.getStateLiveData().value as WalletViewModel.ViewState?)
            ?.availableCards?.data
        // Saved cards lead straight to payment selection, while a null or empty list routes
        // through space selection instead.
        if (cards != null && cards.isNotEmpty()) {
            navHandler.pushPaymentSelection(router, this)
        } else {
            navHandler.pushSpaceSelection(
                router, null, true, false, true, false, true, false, true
            )
        }
    } else if (paymentType == getStringOrEmpty(R.string.paypal)) {
        navHandler.pushPayPalSetup(router, null, true, true, false, true)
    }
}

fun EvChargingFragment.showWalletSetupChoice() {
    // Returns early when no state has been posted yet.
    val walletViewState = viewModel.getStateLiveData().value as WalletViewModel.ViewState? ?: return
    val offer = walletViewState.offers?.data?.firstOrNull()
    val activity = activity ?: return
    // Only the first offer is used. A missing initial charge falls back to 20.0 and a missing
    // currency to an empty string before formatting.
    val initialCharge = offer?.initialCharge?.value ?: 20.0f
    val currency = offer?.currency ?: ""
    val formattedInitialCharge = formatRoundedAmount(initialCharge, currency, activity)
    val walletSetupMessage = resources?.getString(R.string.wallet_ev_text, formattedInitialCharge)
    val paymentTypes = offer?.acceptedPaymentTypes ?: emptyList()
    val paymentOptions = sortPaymentTypes(paymentTypes)
    val setupBuilder = PaymentSheetBuilder(activity)
    setupBuilder.setTitle(resources?.getString(R.string.wallet_required))
    setupBuilder.setBody(walletSetupMessage)
    setupBuilder.setSubtitle(resources?.getString(R.string.wallet_setup_choice_text))
    setupBuilder.setLayoutRes(R.layout.view_setup_wallet_alert)
    setupBuilder.setItemLayoutRes(R.layout.view_menu_item_centered)
    setupBuilder.setItems(paymentOptions)
    // The tapped index is mapped back through the builder's items, and the verified flag comes
    // from the state captured when the sheet was built.
    setupBuilder.setItemCallback { _: BottomSheetDialog, i: Int ->
        purchaseWalletSharedViewModel.verified = walletViewState.appSettings?.isVerified
        handlePaymentType(setupBuilder.items[i])
    }
    setupBuilder.build().show()
    setupBuilder.build()
}

fun EvChargingFragment.bindWallets(wallets: List<Wallet>) {
    val paymentSelector = binding.paymentSelector
    val walletViewState = viewModel.getStateLiveData().value as WalletViewModel.ViewState?
    val walletAutoReload = walletViewState?.isEvAutoReloadEnabled
    binding.autoReloadSwitch.isChecked = walletAutoReload ?: false
    wallets.firstOrNull()?.let { paymentSelector.paymentItem = WalletSelection(it) }
    paymentSelector.throttledClicks().subscribe {
        // Consent comes first, even when there are no wallets. Only with reload enabled does an
        // empty list lead to setup, and otherwise the first wallet's details open.
        if (walletAutoReload != true) {
            showAutomaticWalletReload()
        } else if (wallets.isEmpty()) {
            showWalletSetupChoice()
        } else {
            wallets.firstOrNull()?.let { navHandler.pushWalletDetail(router, it.id) }
        }
    }
    setupViews()
}
