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
