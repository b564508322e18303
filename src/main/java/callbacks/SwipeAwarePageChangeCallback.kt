package callbacks

import androidx.viewpager2.widget.ViewPager2

/**
 * A page-change callback that tells whether the selected page was reached by a swipe (the user
 * dragged the pager) or was set from code.
 */
open class SwipeAwarePageChangeCallback : ViewPager2.OnPageChangeCallback() {
    private var dragging = false
    private var swiped = false

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) dragging = true
    }

    override fun onPageSelected(position: Int) {
        swiped = dragging
        dragging = false
    }

    fun wasSwiped() = swiped
}
