/*
 * Room entity for one country, keyed by its code, holding an optional list of Subdivision entries
 * and an updated value that defaults to 0.
 */
package io.parking.core.data.jurisdiction

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A country, with its states or provinces. */
@Entity(tableName = "jurisdictions")
data class Jurisdiction(
    @PrimaryKey val code: String,
    val name: String,
    val subdivisions: ArrayList<Subdivision>?,
    var updated: Long = 0
)

data class Subdivision(val code: String, val name: String)
