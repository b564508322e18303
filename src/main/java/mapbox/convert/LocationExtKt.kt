/*
 * Turns a location into a GeoJSON point, passing longitude first because fromLngLat takes its
 * arguments in that order.
 */
package mapbox.convert

import com.mapbox.common.location.Location
import com.mapbox.geojson.Point

internal fun Location.toPoint(): Point {
    return Point.fromLngLat(longitude, latitude)
}
