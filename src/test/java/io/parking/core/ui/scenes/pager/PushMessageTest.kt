/*
 * Checks the app's FirebaseMessagingService under Robolectric. A session_ended push must be posted
 * as a system notification and also passed on through NotificationsHolder's LiveData. A new token
 * must clear the stored token. The service is created by Robolectric for each test instance, so
 * its onCreate runs before the message calls.
 */
package io.parking.core.ui.scenes.pager

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.notifications.holder.NotificationsHolder
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import io.parking.core.ui.scenes.pager.notifications.FirebaseMessagingService
import io.parking.core.ui.scenes.pager.notifications.NotificationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push reaches the app's messaging service (injected through the app's injector). */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {

    /**
     * create() runs the service's onCreate before any message is delivered.
     */
    private val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()

    @Test
    fun sessionEndedPushIsShownAndHandedToTheScreens() {
        val handedOn = mutableListOf<NotificationType?>()
        // The third element of each holder value, the NotificationType, is recorded; a null value
        // adds null.
        NotificationsHolder.liveData.observeForever { handedOn += it?.third }
        service.onMessageReceived(RemoteMessage(mapOf("type" to "session_ended"),
            RemoteMessage.Notification("Session ended", "Your parking session has ended")))
        // Idling delivers values posted to the LiveData from the service.
        shadowOf(Looper.getMainLooper()).idle()

        // filterNotNull().last() takes the latest non-null type, so any earlier or cleared values
        // do not affect the check.
        assertEquals(NotificationType.SESSION_ENDED, handedOn.filterNotNull().last())
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() requires the service to have posted exactly one notification.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Session ended", shadowOf(shown).contentTitle)
    }

    @Test
    fun rotatedTokenIsForgottenSoThePagerRegistersIt() {
        // A current token is stored first, so the check proves that onNewToken cleared it rather
        // than that it was never set.
        service.settingsProvider.firebaseMessagingToken = FirebaseMessaging.getInstance().getToken().result
        service.onNewToken(FirebaseMessaging.getInstance().rotateToken())
        assertEquals("", service.settingsProvider.firebaseMessagingToken)
    }
}
