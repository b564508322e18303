/*
 * Scroll listener that animates a toolbar's elevation: flat while the summed vertical scroll is
 * zero, raised otherwise. Every scroll event starts a new animation from the toolbar's current
 * elevation.
 */
package app.toolbar

import android.animation.ObjectAnimator
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.passportparking.mobile.newhaven.R

class ToolbarElevationListener(
    private val toolbar: MaterialToolbar,
    private val context: Context,
    private val animationDuration: Long = 100
) : RecyclerView.OnScrollListener() {

    /**
     * Sums every dy since attachment, so it assumes the list starts at its top. For example, +30
     * then -30 returns to 0 and flattens the toolbar.
     */
    private var scrollOffset = 0
    private var baseElevation = 0F

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollOffset += dy
        // Read on every event so each animation starts from the toolbar's present elevation, even
        // if an earlier animation is still running.
        baseElevation = toolbar.elevation
        animateElevation(if (scrollOffset == 0) {
            context.resources.getDimension(R.dimen.zero_elevation)
        } else {
            context.resources.getDimension(R.dimen.raised_elevation)
        })
    }

    private fun animateElevation(elevation: Float) {
        ObjectAnimator.ofFloat(toolbar, "elevation", baseElevation, elevation).apply {
            duration = animationDuration
        }.start()
    }
}
