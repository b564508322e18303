/*
 * Shows a blocking alert for session-ended pushes that FirebaseMessagingService posts into
 * NotificationsHolder.liveData, for as long as the given lifecycle owner is active.
 */
package io.parking.core.ui.scenes.pager.notifications

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.passportparking.mobile.newhaven.R
import app.dialog.AlertBuilder
import app.notifications.holder.NotificationsHolder
import io.parking.core.data.distinct

object NotificationObserver {
fun observeNotifications(lifecycleOwner: LifecycleOwner, context: Context) {
    NotificationsHolder.liveData.distinct.observe(lifecycleOwner) {
        val notificationType: NotificationType? = it?.third

        // UNDEFINED, unknown and other types get no alert here, but they still reach the status
        // bar.
        if (notificationType != null && NotificationType.isSessionEnded(notificationType)) {
            AlertBuilder(context)
                    .title(it.first)
                    .message(it.second)
                    .cancelable(false)
                    .positiveButton(R.string.ok) { dialogInterface, _ ->
                        NotificationsHolder.liveData.value = null
                        dialogInterface.dismiss()
                    }
                    .show()
        }
    }
}
}
