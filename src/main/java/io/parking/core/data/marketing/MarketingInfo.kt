/*
 * Holds resource ids for one marketing page; arguments may be null.
 */
package io.parking.core.data.marketing

data class MarketingInfo(
    val title: Int,
    val body: Int,
    val arguments: Int?,
    val icon: Int,
    val isLast: Boolean,
)
