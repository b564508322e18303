/*
 * Maps a raw rounding setting string to a rounding mode; any string other than down, up or normal
 * yields NONE.
 */
package app.config

enum class RoundingType(val value: String) {
    DOWN("down"),
    UP("up"),
    NORMAL("normal"),
    NONE("none");

    companion object {
        fun fromValue(value: String): RoundingType =
            when(value) {
                DOWN.value -> DOWN
                UP.value -> UP
                NORMAL.value -> NORMAL
                else -> NONE
            }
    }
}
