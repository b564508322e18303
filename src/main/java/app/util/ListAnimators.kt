/*
 * Builds a ListItemAnimator with a mild overshoot interpolator (tension 0.5) and 300 ms moves.
 */
package app.util

import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import animators.ListItemAnimator

object ListAnimators {

    fun createOvershootAnimator(): RecyclerView.ItemAnimator = ListItemAnimator().apply {
        setInterpolator(OvershootInterpolator(0.5f))
        moveDuration = 300
    }
}
