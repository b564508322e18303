/*
 * Looks up the cached search result saved under one key and query pair, or null when none is
 * stored.
 */
package io.parking.core.data.query

import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao

@Dao
abstract class QueryDao : BaseDao<QueryResult> {

    @Query("SELECT * FROM query_results WHERE key = :key AND query = :query LIMIT 1")
    abstract fun getQueryResult(key: String, query: String): QueryResult?
}
