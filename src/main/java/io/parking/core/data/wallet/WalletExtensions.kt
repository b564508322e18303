package io.parking.core.data.wallet

import fe.PaymentItem
import ge.CardPaymentItem
import ge.GooglePaySelection
import ge.PayPalSelection
import io.parking.core.data.payments.PaymentOption
import java.util.Locale

/** What funds the wallet, as a selector item: its card, its PayPal account or Google Pay; null when none. */
val Wallet.paymentSelectorItem: PaymentItem?
    get() = when {
        card != null -> CardPaymentItem(card)
        paypal_id != null -> PayPalSelection(paypal_id!!)
        thirdParty == PaymentOption.PaymentMethodTypes.GOOGLEPAY.name.lowercase(Locale.ROOT) -> GooglePaySelection("")
        else -> null
    }

/** The payment methods the wallet's offer takes. */
val Wallet.allAcceptedOfferPaymentTypes: List<String>
    get() = offer.paymentMethods
