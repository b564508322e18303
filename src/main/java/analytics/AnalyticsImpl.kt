/*
 * Forwards each screen report and event straight to the FirebaseAnalytics instance for the given
 * context. It adds no parameters and does no filtering of its own.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics on Firebase Analytics.
 */
class AnalyticsImpl(context: Context) : Analytics {

    /**
     * Looked up once at construction, and both overrides use it.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun setCurrentScreen(activity: Activity, screenName: String?, screenClass: String?) =
        firebaseAnalytics.setCurrentScreen(activity, screenName, screenClass)

    override fun logEvent(name: String, params: Bundle?) = firebaseAnalytics.logEvent(name, params)
}
