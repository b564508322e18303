/*
 * Turns an alarm broadcast into a shown session reminder by decoding the SessionNotification JSON
 * that the intent carries.
 */
package io.parking.core.data.session.notifications.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import io.parking.core.data.session.notifications.SessionNotification
import io.parking.core.data.session.notifications.SessionNotificationChannels

/** Receives the exact alarms SessionAlarms sets for long sessions and shows the reminder. */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without the uppercase CONFIGURATION extra is ignored, and no reminder is
        // shown.
        val json = intent.getStringExtra("CONFIGURATION") ?: return
        SessionNotificationChannels.showWarning(context, Gson().fromJson(json, SessionNotification::class.java))
    }
}
