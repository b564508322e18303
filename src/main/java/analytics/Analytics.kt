package analytics

import android.app.Activity
import android.os.Bundle

/**
 * What screens report: the current screen and named events.
 */
interface Analytics {
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClass: String?)
    fun logEvent(name: String, params: Bundle? = null)
    fun log(name: String, params: Bundle? = null) = logEvent(name, params)
}
