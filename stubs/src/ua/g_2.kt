// Stand-in for Mapbox Maps' gestures plugin under its obfuscated names (the Mapbox SDK is not served):
// ua.g_2 = GesturesUtils: d(mapView) = mapView.gestures, b = addOnMoveListener, a = addOnMapClickListener;
// ua.k_2 = OnMoveListener (a = onMoveBegin, c = onMove: true when the listener moved the camera itself,
// b = onMoveEnd). The plugin keeps its listeners and takes the MapView's touches: a drag pans the camera
// and calls the move listeners, a tap calls the click listeners with the tapped coordinate.
package ua

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.hypot

interface k_2 {
    fun a(detector: n9.d_2)
    fun b(detector: n9.d_2)
    fun c(detector: n9.d_2): Boolean
}

object g_2 {
    fun d(mapView: MapView): Plugin = plugin(mapView.getMapboxMap())

    fun b(map: MapboxMap, listener: k_2) {
        plugin(map).moveListeners += listener
    }

    fun a(map: MapboxMap, listener: (Point) -> Unit) {
        plugin(map).clickListeners += listener
    }

    private fun plugin(map: MapboxMap): Plugin = map.getPlugin("MAPBOX_GESTURES_PLUGIN_ID") { Plugin() }

    class Plugin {
        var rotateEnabled = true
            private set
        val moveListeners = mutableListOf<k_2>()
        val clickListeners = mutableListOf<(Point) -> Unit>()
        private val detector = n9.d_2()
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var lastY = 0f
        private var moving = false

        fun k(enabled: Boolean) {
            rotateEnabled = enabled
        }

        fun onTouchEvent(view: MapView, event: MotionEvent): Boolean {
            val map = view.getMapboxMap()
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x; downY = event.y; lastX = event.x; lastY = event.y
                    moving = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!moving && hypot(event.x - downX, event.y - downY) < ViewConfiguration.get(view.context).scaledTouchSlop) return true
                    if (!moving) moveListeners.toList().forEach { it.a(detector) }
                    moving = true
                    if (moveListeners.toList().none { it.c(detector) }) {
                        val center = map.pixelForCoordinate(map.cameraState.center)
                        val moved = ScreenCoordinate(center.x - (event.x - lastX), center.y - (event.y - lastY))
                        map.setCamera(CameraOptions.Builder().center(map.coordinateForPixel(moved)).build())
                    }
                    lastX = event.x; lastY = event.y
                }
                MotionEvent.ACTION_UP -> if (moving) {
                    moveListeners.toList().forEach { it.b(detector) }
                } else {
                    val point = map.coordinateForPixel(ScreenCoordinate(event.x.toDouble(), event.y.toDouble()))
                    clickListeners.toList().forEach { it(point) }
                }
            }
            return true
        }
    }
}
