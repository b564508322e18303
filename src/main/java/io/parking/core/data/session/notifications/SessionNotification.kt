package io.parking.core.data.session.notifications

import org.threeten.bp.OffsetDateTime

/**
 * A reminder set for a long session: the alarm goes off at warningTimeInMillis, reminderInMinutes
 * before the session ends. Kept in the user's preferences as JSON.
 */
data class SessionNotification(
    val id: Long,
    val endTime: OffsetDateTime,
    val timeZone: String,
    val warningTimeInMillis: Long,
    val reminderInMinutes: Long = 0,
    val zoneNumber: String
)
