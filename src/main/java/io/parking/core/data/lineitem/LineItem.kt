package io.parking.core.data.lineitem

/** One priced line of a quote, session or wallet purchase, such as the parking fee or a tax. */
data class LineItem(val type: String, val amount: Float)
