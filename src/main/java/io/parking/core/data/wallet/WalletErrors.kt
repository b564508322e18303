package io.parking.core.data.wallet

/** True when the wallet can pay nothing: no balance left and nothing to reload it from. */
fun Wallet.hasErrors(): Boolean = balance <= 0f && paymentSelectorItem == null
