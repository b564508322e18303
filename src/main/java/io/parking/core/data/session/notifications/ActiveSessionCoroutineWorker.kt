package io.parking.core.data.session.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.util.SessionAlarms
import com.google.gson.Gson
import kotlinx.coroutines.delay

/**
 * The unique job for the session expiring first: waits until its warning time, then shows the
 * reminder. ActiveSessionFragment replaces the job whenever that session changes.
 */
class ActiveSessionCoroutineWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val json = inputData.getString("configuration") ?: return Result.failure()
        val notification = Gson().fromJson(json, SessionNotification::class.java)
        val wait = notification.warningTimeInMillis - System.currentTimeMillis()
        // A warning time already past (or 0, for a session without an end) shows nothing.
        if (wait < 0) {
            return Result.success()
        }
        delay(wait)
        SessionNotificationChannels.showWarning(applicationContext, notification)
        return Result.success()
    }

    companion object {
        /** On sign-out: drops the pending reminder and the one shown. */
        fun stopService(context: Context?) {
            context ?: return
            WorkManager.getInstance(context).cancelUniqueWork(ActiveSessionCoroutineWorker::class.java.name)
            NotificationManagerCompat.from(context).cancel(SessionAlarms.getWarningId())
        }
    }
}
