package io.parking.core.data.session.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.SessionAlarms
import com.passportparking.mobile.newhaven.R

/**
 * The session reminder channel (its id is SessionAlarms.getWarningId(), so a new version gets a new
 * channel and SplashFragment deletes the old ones) and the reminder itself.
 */
object SessionNotificationChannels {

    private var context: Context? = null

    /** Without a context the channel is created at the next reminder. */
    fun create(context: Context? = this.context) {
        val appContext = context?.applicationContext ?: return
        this.context = appContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(
                    SessionAlarms.getWarningId().toString(),
                    appContext.getString(R.string.session_reminders),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply { description = SessionAlarms.warningMessage }
            )
        }
    }

    fun showWarning(context: Context, notification: SessionNotification) {
        create(context)
        // Minutes from the warning to the end: the long-session alarms carry no reminderInMinutes.
        val minutes = ((notification.endTime.toEpochSecond() * 1000 - notification.warningTimeInMillis) / 60000).toInt()
        val text = context.resources.getQuantityString(R.plurals.session_ends_in, minutes, notification.zoneNumber, minutes)
        val built = NotificationCompat.Builder(context, SessionAlarms.getWarningId().toString())
            .setSmallIcon(R.drawable.session_notification_icon)
            .setContentTitle(context.getString(R.string.session_reminder_title))
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(SessionAlarms.getWarningId(), built)
    }
}
