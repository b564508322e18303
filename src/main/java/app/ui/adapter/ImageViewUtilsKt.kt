/*
 * Extensions give an ImageView a gray, optionally faded look through a zero-saturation color
 * matrix filter; clearFilters restores full color and opacity.
 */
package app.ui.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView

fun ImageView.applyGrayscale() {
    val matrix = ColorMatrix()
    matrix.setSaturation(0f)
    val filter = ColorMatrixColorFilter(matrix)
    this.colorFilter = filter
}

fun ImageView.applyGrayscaleAlpha(alpha: Float) {
    applyGrayscale()
    this.alpha = alpha
}

fun ImageView.clearFilters() {
    colorFilter = null
    alpha = 1f
}
