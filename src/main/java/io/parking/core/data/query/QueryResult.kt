package io.parking.core.data.query

import androidx.room.Entity

/** The ids that a search query returned, cached under the query's key. */
@Entity(tableName = "query_results", primaryKeys = ["key", "query"])
data class QueryResult(
    val key: String,
    val query: String,
    val itemIds: ArrayList<Long>,
    val totalCount: Int?,
    val next: Int?
)
