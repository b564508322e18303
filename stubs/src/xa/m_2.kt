// Stand-in for Mapbox Maps' location component under its obfuscated name xa.m_2 (the Mapbox SDK is not
// served): c(mapView) = mapView.location, the map's location plugin, which keeps whether the puck is shown
// and its look (m = locationPuck). It draws nothing.
package xa

import com.mapbox.maps.MapView

object m_2 {
    fun c(mapView: MapView): Plugin = mapView.getMapboxMap().getPlugin("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID") { Plugin() }

    class Plugin {
        var puckEnabled = false
            private set
        var locationPuck: ka.c_2? = null
            private set

        fun setEnabled(enabled: Boolean) {
            puckEnabled = enabled
        }

        fun m(puck: ka.c_2) {
            locationPuck = puck
        }
    }
}
