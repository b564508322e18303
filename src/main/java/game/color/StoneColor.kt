/*
 * Two stone colors, each carrying a fixed integer code: black is 0 and white is 1.
 */
package game.color

enum class StoneColor(val color: Int) {
    BLACK(0),
    WHITE(1)
}
