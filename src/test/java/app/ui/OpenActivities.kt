package app.ui

import android.app.Activity
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The activities a test launched, ended (pause, stop, destroy) when it ends, so that no frame of one test's window runs in the next. */
object OpenActivities {
    private val launched = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> track(controller: ActivityController<T>): ActivityController<T> = controller.also { launched += it }

    fun closeAll() {
        launched.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
