// Stand-in for Mapbox Maps' compass plugin under its obfuscated name qa.b_2 (the Mapbox SDK is not served):
// b(mapView) = mapView.compass, which keeps whether it is enabled (f). It draws nothing.
package qa

import com.mapbox.maps.MapView

object b_2 {
    fun b(mapView: MapView): Plugin = mapView.getMapboxMap().getPlugin("MAPBOX_COMPASS_PLUGIN_ID") { Plugin() }

    class Plugin {
        var enabled = true
            private set

        fun f(enabled: Boolean) {
            this.enabled = enabled
        }
    }
}
