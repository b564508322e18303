package mapbox.convert

/**
 * @return true if both values are the same
 */
internal fun Double?.doubleValuesEqual(other: Double?): Boolean {
    // Two nulls count as equal; a null and a non-null never do.
    return when {
        this == null -> other == null
        other == null -> false
        else -> compareTo(other) == 0
    }
}
