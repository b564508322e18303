/*
 * Room DAO for the cards table. Both reads return LiveData and drop any row whose updated value is
 * at or below the given cutoff. resetDefaultCards clears the default flag on every row.
 */
package io.parking.core.data.payments.cards

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class CardDao : BaseDao<Card> {

    @Query("SELECT * FROM cards WHERE id = :cardId AND updated > :time LIMIT 1")
    abstract fun findById(cardId: Long, time: Long): LiveData<Card>

    @Query("SELECT * FROM cards WHERE updated > :time")
    abstract fun getCards(time: Long): LiveData<List<Card>>

    @Query("DELETE FROM cards")
    abstract fun deleteAll()

    @Query("UPDATE cards SET isDefault = 0")
    abstract fun resetDefaultCards()

    @Query("DELETE FROM cards WHERE id = :cardId")
    abstract fun deleteCard(cardId: Long)
}
