/*
 * Checks expiry against the local clock, with year counted from 2000: year 25 month 3 is expired
 * once now is year 25 month 4.
 */
package io.parking.core.data.payments.cards

import org.threeten.bp.LocalDateTime

fun Card.isExpired(): Boolean {
    val time = LocalDateTime.now()
    val year = year
    val month = month
    return when {
        year < (time.year - 2000) -> true
        (year == (time.year - 2000)) && (month < time.monthValue) -> true
        else -> false
    }
}
