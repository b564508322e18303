/*
 * Process-wide singleton holding one lazily created observable slot for the latest notification:
 * two strings and an optional type.
 */
package app.notifications.holder

import androidx.lifecycle.MutableLiveData
import io.parking.core.ui.scenes.pager.notifications.NotificationType

object NotificationsHolder {
    val liveData: MutableLiveData<Triple<String, String, NotificationType?>> by lazy {
        MutableLiveData<Triple<String, String, NotificationType?>>()
    }
}
