/*
 * Hands out its content once through consume() while peek() always returns it, and equality
 * compares contents only.
 */
package app.util

/**
 * Wraps a value that can be consumed only once.
 */
open class ConsumableEvent<out T>(private val content: T? = null) {

    private var consumed = false

    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    fun peek(): T? = content

    override fun equals(other: Any?): Boolean {
        return if (other is ConsumableEvent<*>) other.peek()?.equals(peek()) == true
        else super.equals(other)
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        // The hash includes the consumed flag, so it changes after the first consume() call.
        result = 31 * result + consumed.hashCode()
        return result
    }
}
