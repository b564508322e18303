/*
 * Turns incoming Firebase push messages into a status-bar notification and, at the same time, a
 * Triple of title, body and NotificationType posted to NotificationsHolder.liveData for any screen
 * observing it. onMessageReceived drops messages that have no notification part, title or body,
 * reads the type from the data payload and then calls showNotification. On a token refresh the
 * stored token in settingsProvider is cleared; that field is never assigned in this class and
 * relies on the injector call in onCreate.
 */
package io.parking.core.ui.scenes.pager.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.passportparking.mobile.newhaven.R
import app.notifications.holder.NotificationsHolder
import app.di.Injector as ServiceInjector
import io.parking.core.data.session.notifications.SessionNotificationChannels
import io.parking.core.data.usersettings.UserSettingsProvider

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    lateinit var settingsProvider: UserSettingsProvider


    private fun showNotification(title: String, body: String, type: NotificationType?) {
        // place data into LiveData object to notify subscribers (Activity/Fragment)
        NotificationsHolder.liveData.postValue(Triple(title, body, type))

        // and always putting this notification to the Status bar
        val notificationId = 12345

        val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; below that, NotificationCompat ignores the channel
        // id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SessionNotificationChannels.create()

            val channel = NotificationChannel(
                    PUSH_NOTIFICATION_CHANNEL_ID,
                    getString(R.string.push_notifications),
                    NotificationManager.IMPORTANCE_HIGH
            )

            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(this, PUSH_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.splash_icon)
                .setColor(resources.getColor(R.color.accent))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)

        val notification = builder.build()

        notificationManager.notify(notificationId, notification)
    }

    override fun onCreate() {
        // The injector runs before super.onCreate, and the lateinit settingsProvider that
        // onNewToken reads depends on this call.
        ServiceInjector.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val notification: RemoteMessage.Notification? = message.notification

        if (notification != null) {
            // A missing title or body drops the message completely, so nothing is posted to
            // liveData or shown.
            val title: String = notification.title ?: return
            val body: String = notification.body ?: return
            // Only the first value of the data map is used, whatever its key. With no data this is
            // null, which findByType maps to UNDEFINED, while an unlisted string such as "foo"
            // maps to null.
            val type: String? = message.data.values.firstOrNull()
            showNotification(
                    title = title,
                    body = body,
                    type = NotificationType.findByType(type)
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // A registered token is forgotten, so the pager registers the new one on its next start
        if (settingsProvider.firebaseMessagingToken.isNotEmpty()) {
            settingsProvider.firebaseMessagingToken = ""
        }
    }

    companion object {
        private const val PUSH_NOTIFICATION_CHANNEL_ID = "PUSH_NOTIFICATION_CHANNEL_ID"
    }
}
