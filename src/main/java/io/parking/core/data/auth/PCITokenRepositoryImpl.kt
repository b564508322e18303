/*
 * Keeps the PCI token in SharedPreferences. save always writes under "pci_access_token", so load
 * finds that token only when it is given that name.
 */
package io.parking.core.data.auth

import android.content.SharedPreferences

/**
 * Saves the PCI token as "pci_access_token".
 */
class PCITokenRepositoryImpl(private val preferences: SharedPreferences) : PCITokenRepository {

    override suspend fun load(name: String): PCIToken? = preferences.getString(name, null)?.let { PCIToken(it) }

    override fun save(token: PCIToken) {
        preferences.edit().putString("pci_access_token", token.token).apply()
    }
}
