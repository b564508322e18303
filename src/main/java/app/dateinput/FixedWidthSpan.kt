/*
 * Leaves a fixed run of blank pixels after a text range. getSize reports the range's measured
 * glyph widths plus width. draw paints the text unchanged at x, so the extra width stays empty.
 */
package app.dateinput

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

internal class FixedWidthSpan(private val width: Int) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if(text != null) {
            canvas.drawText(text, start, end, x, y.toFloat(), paint)
        }

    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val p = FloatArray(end - start)
        paint.getTextWidths(text, start, end, p)
        // Example: glyph widths 10.4 and 9.8 with width 6 give 6 + 20 = 26, because the float sum
        // 20.2 is truncated.
        return width + p.reduce { sum, w -> sum + w }.toInt()
    }

}
