package app.analytics

import analytics.Analytics
import androidx.core.os.bundleOf
import io.parking.core.data.Resource
import io.parking.core.data.session.Session

/** The payment screens' analytics events: a started session, and an event with a failed result. */
object Analytics2 {

    fun logSession(analytics: Analytics, session: Session) = analytics.logEvent(
        "create_session",
        bundleOf("session_id" to session.id, "zone_number" to session.zone.number, "total" to session.total, "currency" to session.currency)
    )

    fun logEvent(analytics: Analytics, name: String, result: Resource<*>?) =
        analytics.logEvent(name, bundleOf("message" to result?.message, "code" to result?.error?.code))
}
