package io.parking.core.data.payments.cards

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class CardDao : BaseDao<Card> {

    @Query("SELECT * FROM card WHERE id = :cardId and account_id = :accountId")
    abstract fun findById(cardId: Long, accountId: Long): LiveData<Card>

    @Query("SELECT * FROM card WHERE account_id = :accountId")
    abstract fun getCards(accountId: Long): LiveData<List<Card>>

    /**
     * Removes cards for all accounts, not just one.
     */
    @Query("DELETE FROM card")
    abstract fun deleteAll()

    /**
     * Clears the flag on every row, regardless of account.
     */
    @Query("UPDATE card SET `default` = 0 WHERE `default` = 1")
    abstract fun resetDefaultCards()

    @Query("DELETE FROM card WHERE id = :cardId")
    abstract fun deleteCard(cardId: Long)
}
