/*
 * Reads one stored quote by id as LiveData, which Room emits again whenever the quotes table
 * changes.
 */
package io.parking.core.data.quote

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class QuoteDao : BaseDao<Quote> {

    @Query("SELECT * FROM quotes WHERE id = :id LIMIT 1")
    abstract fun getQuote(id: Long): LiveData<Quote>
}
