/*
 * Lets a horizontal RecyclerView inside a scrolling parent keep drags that start away from its
 * edges. On each touch-down it decides whether the parent may intercept the moves that follow.
 */
package io.parking.core.ui.scenes.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CarouselViewInScroll @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    companion object {
        private const val SWIPE_AREA_MARGIN = 0.05
    }

    private var interceptAllowed = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // For a width of 1000, a down with x strictly between 50 and 950 keeps the gesture
                // for the carousel; a down in the outer 5% on either side leaves it to the parent.
                interceptAllowed = ev.x > width * SWIPE_AREA_MARGIN && ev.x < width * (1 - SWIPE_AREA_MARGIN)
            }

            MotionEvent.ACTION_MOVE -> {
                parent.requestDisallowInterceptTouchEvent(interceptAllowed)
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
