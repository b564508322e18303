// Stand-in for Mapbox Search's public routable point under its obfuscated name yb.f_2 (the Mapbox SDK is not
// served): a named point (a() = point) of a place, e.g. an entrance. point.NamedPoint names the same class.
package yb

import com.mapbox.geojson.Point

class f_2(private val point: Point, val name: String) {
    fun a(): Point = point
}
