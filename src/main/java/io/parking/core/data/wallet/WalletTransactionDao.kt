/*
 * Declares the Room DAO for wallet transactions using only BaseDao's operations.
 */
package io.parking.core.data.wallet

import androidx.room.Dao
import io.parking.core.data.BaseDao

@Dao
abstract class WalletTransactionDao : BaseDao<Wallet.Transaction>
