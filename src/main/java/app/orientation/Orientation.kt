/*
 * Enumerates two screen orientations, each with a lowercase rawValue string.
 */
package app.orientation

enum class Orientation(val rawValue: String) {
    PORTRAIT("portrait"),
    LANDSCAPE("landscape")
}
