package mapbox.convert

/**
 * Converts empty string to null, null is preserved.
 */
internal fun String?.nullIfEmpty(): String? {
    // A blank but non-empty string such as " " is kept as it is.
    return if (this.isNullOrEmpty()) null else this
}
