package io.parking.core.data.termsconditions

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One legal document (terms of use, privacy policy) in its current version. */
@Entity(tableName = "terms")
data class TermsAndConditions(
    val environment: String?,
    val source: String?,
    val type: String?,
    @PrimaryKey val id: String,
    val major: Long,
    val minor: Long,
    val content: String?,
    val title: String?,
    var updated: Long = 0
)
