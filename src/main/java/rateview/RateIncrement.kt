package rateview

/**
 * One step of the rate picker: the total [minutes] and [fee] up to it, the minutes this step adds
 * ([step]), the labels of its block, and whether it is the longest that can be bought.
 */
data class RateIncrement(
    val minutes: Long,
    val fee: Float,
    val step: Long,
    val labels: List<String>,
    val isMax: Boolean
)
