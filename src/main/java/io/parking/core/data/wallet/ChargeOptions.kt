package io.parking.core.data.wallet

/** One amount a wallet can be loaded with: what it costs (fee) and what it adds (value). */
data class ChargeOptions(val value: Float, val fee: Float)
