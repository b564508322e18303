/*
 * Storage contract for the PCI token: a suspending load by name and a plain save.
 */
package io.parking.core.data.auth

interface PCITokenRepository {
    suspend fun load(name: String): PCIToken?
    fun save(token: PCIToken)
}
