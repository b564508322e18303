package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Starts analytics collection for the app.
 */
object Analytics {
    fun init(context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }
}
