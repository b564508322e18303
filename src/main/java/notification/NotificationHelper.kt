package notification

import app.session.ZoneScreen
import io.parking.core.data.zone.Notification
import message.MessageConfig

/** Shows a zone's or space's notifications as messages; WARNING shows them as errors. */
object NotificationHelper {
    fun show(screen: ZoneScreen, notifications: List<Notification>, level: ZoneScreen.NotificationLevel) {
        val configs = notifications.map { MessageConfig(it.message, level == ZoneScreen.NotificationLevel.WARNING) }
        screen.showMessageConfigs(*configs.toTypedArray())
    }
}
