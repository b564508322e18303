/*
 * Wallets table access limited to BaseDao's insert, update and delete.
 */
package io.parking.core.data.wallet

import androidx.room.Dao
import io.parking.core.data.BaseDao

@Dao
abstract class WalletDao : BaseDao<Wallet>
