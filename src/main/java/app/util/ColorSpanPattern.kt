/*
 * Precompiled regex capturing a span tag's '#'-prefixed value and its inner text.
 */
package app.util

import java.util.regex.Pattern

object ColorSpanPattern {
    private val spanPattern: Pattern = Pattern.compile("<span.*?(?:color)?:\\s*?#([^,]*?)[\\s;\"].*?>(.*?)</span>")

    fun getPattern() : Pattern {
        return spanPattern
    }
}
