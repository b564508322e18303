package app.analytics

import analytics.Analytics

/** Logs a named event, without parameters, through the screen's analytics. */
object EventLogger {
    fun logEvent(analytics: Analytics, name: String) = analytics.logEvent(name)
}
