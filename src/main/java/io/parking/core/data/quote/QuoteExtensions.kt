package io.parking.core.data.quote

import io.parking.core.data.payments.PaymentOption
import java.util.Locale

private val walletMethods = listOf(PaymentOption.PaymentMethodTypes.WALLET, PaymentOption.PaymentMethodTypes.OFFER)
    .map { it.name.lowercase(Locale.ROOT) }

/** True when every payment option takes only a wallet or a wallet offer. */
val Quote.isWalletOnly: Boolean
    get() = paymentOptions.isNotEmpty() && paymentOptions.all { option -> option.paymentMethods.all { it in walletMethods } }

/** The same parking asked for: zone, space, vehicle and end time. */
fun Quote.isEquivalentTo(other: Quote): Boolean =
    zoneId == other.zoneId && spaceId == other.spaceId && vehicleId == other.vehicleId && endTime == other.endTime

/** Order of the wallet flags lists: [recharge required, auto recharge enabled, has funding source]. */
enum class WalletFlagsOrder { RECHARGE_REQUIRED, AUTO_RECHARGE_ENABLED, HAS_FUNDING_SOURCE }

private val cardMethods = PaymentOption.PaymentOptionCreditCards.values().map { it.name.lowercase(Locale.ROOT) }

/** Every payment method the quote's options take. */
val Quote.acceptedPaymentMethods: List<String>?
    get() = paymentOptions.flatMap { it.paymentMethods }.distinct()

/** The card brands the quote's options take. */
val Quote.acceptedCards: List<String>
    get() = acceptedPaymentMethods.orEmpty().filter { it in cardMethods }

/** The options that buy a wallet offer. */
val Quote.offerOptions: List<PaymentOption>
    get() = paymentOptions.filter { it.offer != null }

/** The card brands the quote's wallet offers take. */
val Quote.offerAcceptedCards: List<String>
    get() = allAcceptedOfferPaymentTypes.filter { it in cardMethods }

/** Every payment method the quote's wallet offers take. */
val Quote.allAcceptedOfferPaymentTypes: List<String>
    get() = offerOptions.flatMap { it.offer?.paymentMethods.orEmpty() }.distinct()

/** The ids of the wallets that can pay the quote. */
val Quote.validWallets: List<Long>
    get() = paymentOptions.mapNotNull { it.wallet?.id }

/** True when a validation code covers the whole quote: the first option costs nothing. */
val Quote.isFullyValidated: Boolean
    get() = paymentOptions.firstOrNull()?.let { it.total <= 0f && it.paymentMethods.contains("validation") } ?: false

/** The offer of the quote with the id, or null. */
fun getAcceptedOfferPaymentMethods(quote: Quote, offerId: Long): PaymentOption.ShortOffer? =
    quote.offerOptions.firstOrNull { it.offer?.id == offerId }?.offer
