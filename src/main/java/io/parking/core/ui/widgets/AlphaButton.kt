package io.parking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * A text button that dims while pressed or disabled instead of showing a ripple.
 */
class AlphaButton(
    context: Context,
    attrs: AttributeSet
) : AppCompatButton(context, attrs) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (isPressed || !isEnabled) PRESSED_ALPHA else 1f
    }

    companion object {
        private const val PRESSED_ALPHA = 0.5f
    }
}
