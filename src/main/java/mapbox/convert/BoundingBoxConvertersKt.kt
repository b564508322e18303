/*
 * Converts between a GeoJSON BoundingBox and a search LonLatBBox, mapping the southwest and
 * northeast corners to min and max and back again.
 */
package mapbox.convert

import com.mapbox.geojson.BoundingBox
import com.mapbox.search.internal.bindgen.LonLatBBox

internal fun BoundingBox.toLonLatBBox(): LonLatBBox {
    return LonLatBBox(
            southwest(),
            northeast()
    )
}

internal fun LonLatBBox.toBoundingBox(): BoundingBox {
    return BoundingBox.fromPoints(min, max)
}
