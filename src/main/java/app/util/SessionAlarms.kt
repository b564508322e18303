/*
 * Schedules and cancels exact wake-up alarms that broadcast a SessionNotification, serialized to
 * JSON, to AlarmReceiver. Both paths build the PendingIntent the same way, so a cancel matches the
 * alarm set for the same notification id. The notification ids and messages embed the version
 * number.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import com.google.gson.Gson
import io.parking.core.data.session.notifications.SessionNotification
import io.parking.core.data.session.notifications.broadcast.AlarmReceiver

object SessionAlarms {

    // If changing any message or id, change version by 1
    private const val version: Int = 1
    fun getWarningId(): Int = 303303 + version
    val expiredId: Int = 101102 + version
    val persistenceId: Int = 202202 + version

    val expiredMessage: String = "Active session expired v$version"
    val warningMessage: String = "Active session warning v$version"
    val persistenceMessage: String = "Active session persistence v$version"

    private fun createPendingIntent(context: Context, notification: SessionNotification): PendingIntent {
        val alarmIntent = Intent(context.applicationContext, AlarmReceiver::class.java)
        // The action carries the notification id because request code 1 is shared, and intents
        // that differ only in extras would match the same PendingIntent.
        alarmIntent.action = "SESSION_WARN_" +  notification.id
        alarmIntent.putExtra("CONFIGURATION", Gson().toJson(notification))
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent, so rescheduling
        // delivers the newest JSON.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
        else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getBroadcast(context.applicationContext, 1, alarmIntent, flag)
    }

    fun cancelAlarm(context: Context?, notification: SessionNotification) {
        context ?: return

        val pendingIntent: PendingIntent = createPendingIntent(context, notification)
        // Cancels the PendingIntent itself as well as any alarm registered with it.
        pendingIntent.cancel()

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    fun scheduleAlarm(context: Context?, notification: SessionNotification) {
        context ?: return

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without exact-alarm permission on API 31 and above, scheduling is skipped without
            // notice.
            if (!alarmManager.canScheduleExactAlarms()) {
                return
            }
        }

        val pendingIntent: PendingIntent = createPendingIntent(context, notification)
        // warningTimeInMillis is read as wall-clock time, and the alarm may fire while the device
        // is idle.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, notification.warningTimeInMillis, pendingIntent)
    }
}
