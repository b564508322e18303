/*
 * Maps the type string from a push message's data payload to an enum constant used by the
 * notification screens.
 */
package io.parking.core.ui.scenes.pager.notifications

// Notification types, received from the server
enum class NotificationType(val type: String?) {
    SESSION_ENDED("session_ended"),
    GATED_SESSION_STARTED("gated_session_started"),
    SESSION_STARTED("session_started"),
    UNDEFINED(null)
    ;

    companion object {
        /**
         * UNDEFINED matches a null type, and any string not listed returns null rather than
         * UNDEFINED.
         */
        fun findByType(type: String?): NotificationType? {
            return values().find { it.type == type }
        }

        fun isSessionEnded(type: NotificationType?): Boolean {
            return type == SESSION_ENDED
        }
    }
}
