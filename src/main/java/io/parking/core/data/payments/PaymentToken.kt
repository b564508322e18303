package io.parking.core.data.payments

/** The payment service's token for a Google Pay payload; a session or wallet purchase pays with it. */
data class PaymentToken(val token: String)
