/*
 * Reads the orientation from the application's current configuration and maps it to Orientation.
 * Any value other than portrait or landscape, such as undefined, throws IllegalStateException
 * through error().
 */
package app.orientation

import android.app.Application
import android.content.res.Configuration

class DeviceOrientationProvider(private val application: Application) : OrientationProvider {

    override fun getOrientation(): Orientation =
        when (application.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
            else -> error("Unknown android orientation code (= ${application.resources.configuration.orientation})")
        }
}
