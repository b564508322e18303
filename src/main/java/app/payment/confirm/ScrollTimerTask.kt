/*
 * Runs on the timer thread and posts the scroll check to the UI thread; if the fragment has no
 * activity, the check is skipped.
 */
package app.payment.confirm

import androidx.core.widget.NestedScrollView
import app.payment.BaseConfirmPaymentFragment
import io.parking.core.ui.widgets.time.TimeView
import java.util.TimerTask

class ScrollTimerTask(
    private val fragment: BaseConfirmPaymentFragment,
    private val nestedScrollView: NestedScrollView,
    private val timeView: TimeView
) : TimerTask() {
    override fun run() {
        val activity = fragment.activity ?: return
        activity.runOnUiThread(ScrollCheckRunnable(nestedScrollView, timeView))
    }
}
