/*
 * Shows one of three marks for a code cell, starting empty. show picks the drawable each time a
 * cell is redrawn.
 */
package io.parking.core.ui.widgets.codeentry

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.passportparking.mobile.newhaven.R

/**
 * The mark under one code cell: empty, filled, or in error.
 */
class CodeImageView(
    context: Context,
    attrs: AttributeSet
) : AppCompatImageView(context, attrs) {

    init {
        show(filled = false, error = false)
    }

    fun show(filled: Boolean, error: Boolean) {
        setImageResource(
            when {
                // Error is checked first, so it overrides filled.
                error -> R.drawable.code_error
                filled -> R.drawable.code_filled
                else -> R.drawable.code_empty
            }
        )
    }
}
