// Stand-in for Mapbox Maps' Style (the Mapbox SDK is not served). It draws nothing: it keeps the sources
// (fa.c_2, GeoJSON), the layers (z9.o_2, symbol layers, in drawing order) and the images the app adds, and
// answers rendered-feature queries from them: a feature of a queried layer's source is "drawn" when the
// layer's filter matches and its icon image (or text) exists, and is hit when its icon box, projected
// through the camera, covers the queried pixel.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import kotlin.math.abs

class Style(val styleURI: String) {

    val sources = LinkedHashMap<String, fa.c_2>()
    val layers = mutableListOf<z9.o_2>()
    val images = mutableMapOf<String, Bitmap>()
    val sdfImages = mutableSetOf<String>()

    fun addImage(imageId: String, bitmap: Bitmap, sdf: Boolean) {
        images[imageId] = bitmap
        if (sdf) sdfImages += imageId else sdfImages -= imageId
    }

    /** Topmost layer first, as the renderer answers. */
    fun query(map: MapboxMap, at: ScreenCoordinate, options: RenderedQueryOptions): List<QueriedRenderedFeature> =
        layers.reversed().filter { options.layerIds?.contains(it.layerId) ?: true }.flatMap { layer ->
            val source = sources[layer.sourceId] ?: return@flatMap emptyList()
            source.rendered(map)
                .filter { layer.matches(it) && options.filter?.eval(it) ?: true == true && hit(map, layer, it, at) }
                .map { QueriedRenderedFeature(QueriedFeature(it, source.id, null), listOf(layer.layerId)) }
        }

    private fun hit(map: MapboxMap, layer: z9.o_2, feature: Feature, at: ScreenCoordinate): Boolean {
        val point = feature.geometry() as? Point ?: return false
        val image = layer.iconImage(feature)?.let { images[it] }
        val (halfWidth, halfHeight) = when {
            image != null -> image.width * layer.iconSize() / 2 to image.height * layer.iconSize() / 2
            layer.properties["text-field"] != null -> layer.textSize() / 2 to layer.textSize() / 2
            else -> return false
        }
        val pixel = map.pixelForCoordinate(point)
        return abs(pixel.x - at.x) <= halfWidth && abs(pixel.y - at.y) <= halfHeight
    }
}
