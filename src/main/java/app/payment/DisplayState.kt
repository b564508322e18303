/*
 * Maps whether cards exist, whether wallets exist and the card preference to a
 * PaymentOptionsFragment action; for example, wallets alone with preferCard false give ADD_WALLET.
 */
package app.payment

import logging.Logger

fun resolveDisplayState(preferCard: Boolean, hasWallets: Boolean, hasCards: Boolean): PaymentOptionsFragment.PaymentAction {
    return if (hasCards && hasWallets) {
        if (preferCard) {
            PaymentOptionsFragment.PaymentAction.ADD_CARD
        } else {
            PaymentOptionsFragment.PaymentAction.SHOW_OPTIONS
        }
    } else if (!hasCards && hasWallets) {
        if (preferCard) {
            PaymentOptionsFragment.PaymentAction.SHOW_ERROR
        } else {
            PaymentOptionsFragment.PaymentAction.ADD_WALLET
        }
    } else if (hasCards && !hasWallets) {
        PaymentOptionsFragment.PaymentAction.ADD_CARD
    } else {
        // Only the no-cards, no-wallets case reaches this branch.
        Logger.log("Showing error for undefined state")
        PaymentOptionsFragment.PaymentAction.SHOW_ERROR
    }
}
