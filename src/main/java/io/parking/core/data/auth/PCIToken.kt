package io.parking.core.data.auth

/**
 * The token the PCI (card) service takes as bearer.
 */
data class PCIToken(val token: String)
