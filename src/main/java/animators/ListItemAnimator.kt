package animators

import android.animation.TimeInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The list's DefaultItemAnimator whose moves run with the given interpolator.
 */
class ListItemAnimator : DefaultItemAnimator() {

    private var interpolator: TimeInterpolator? = null

    fun setInterpolator(interpolator: TimeInterpolator) {
        this.interpolator = interpolator
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // super resets the view's animator to the default interpolator; the move starts later,
        // in runPendingAnimations, with the one set here.
        val pending = super.animateMove(holder, fromX, fromY, toX, toY)
        interpolator?.let { holder.itemView.animate().interpolator = it }
        return pending
    }
}
