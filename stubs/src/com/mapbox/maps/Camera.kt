// Stand-in for Mapbox Maps' camera and screen types (the Mapbox SDK is not served): plain values that
// MapboxMap keeps and computes with.
package com.mapbox.maps

import com.mapbox.geojson.Point

/** A camera change: only the fields that are set change. */
class CameraOptions(val center: Point?, val zoom: Double?, val bearing: Double?, val pitch: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, zoom, bearing, pitch)
    }
}

class CameraState(val center: Point, val zoom: Double, val bearing: Double, val pitch: Double)

fun CameraState.toCameraOptions(): CameraOptions = CameraOptions(center, zoom, bearing, pitch)

class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun latitudeSpan(): Double = northeast.latitude() - southwest.latitude()
}

class ScreenCoordinate(val x: Double, val y: Double)

class Size(val width: Float, val height: Float) {
    constructor(width: Int, height: Int) : this(width.toFloat(), height.toFloat())
}
