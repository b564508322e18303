package notifications

import app.session.ZoneScreen
import io.parking.core.data.zone.Notification
import notification.NotificationHelper

/** Shows the zone's notifications; [requiredOnly] keeps only those the user must see. */
fun ZoneScreen.showNotifications(notifications: List<Notification>, style: ZoneScreen.NotificationStyle, requiredOnly: Boolean) {
    val shown = if (requiredOnly) notifications.filter { it.required } else notifications
    val level = if (style == ZoneScreen.NotificationStyle.BANNER) ZoneScreen.NotificationLevel.WARNING else ZoneScreen.NotificationLevel.INFO
    NotificationHelper.show(this, shown, level)
}
