package io.parking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** An indeterminate progress bar that the create-session scenes show while they load. */
class LoaderBar(
    context: Context,
    attrs: AttributeSet
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        isIndeterminate = true
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
