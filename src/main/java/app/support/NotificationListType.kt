/*
 * Gson type token for List<SessionNotification>, so generic lists deserialize with their element
 * type.
 */
package app.support

import com.google.gson.reflect.TypeToken
import io.parking.core.data.session.notifications.SessionNotification

internal class NotificationListType : TypeToken<List<SessionNotification>>()
