// Stand-in for Mapbox Maps' style-extension LayerUtils under its obfuscated name y9.c_2 (the Mapbox SDK is
// not served): a = addLayer (on top), b = getLayer, on the Style's kept layers.
package y9

import com.mapbox.maps.Style
import z9.o_2

object c_2 {
    fun a(style: Style, layer: o_2) {
        check(style.layers.none { it.layerId == layer.layerId }) { "Layer ${layer.layerId} already exists" }
        style.layers += layer
    }

    fun b(style: Style, layerId: String): o_2? = style.layers.firstOrNull { it.layerId == layerId }
}
