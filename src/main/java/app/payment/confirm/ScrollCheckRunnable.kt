package app.payment.confirm

import androidx.core.widget.NestedScrollView
import io.parking.core.ui.widgets.time.TimeView

class ScrollCheckRunnable(private val nestedScrollView: NestedScrollView, private val timeView: TimeView) : Runnable{
    override fun run() {
        // Content that can scroll in either direction does not fit on screen
        if (nestedScrollView.canScrollVertically(1)){
            timeView.showMore()
        } else if (nestedScrollView.canScrollVertically(-1)){
            timeView.showMore()
        }
    }
}
