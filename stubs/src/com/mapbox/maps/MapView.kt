// Stand-in for Mapbox Maps' MapView (the Mapbox SDK is not served). It draws nothing: it holds its
// MapboxMap (camera from the init options; it also holds the plugins), and passes touches to the
// gestures plugin, which pans the camera and calls the move and click listeners.
package com.mapbox.maps

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

open class MapView(context: Context, val mapInitOptions: MapInitOptions) : FrameLayout(context) {

    private val mapboxMap = MapboxMap(this)

    init {
        mapInitOptions.cameraOptions?.let { mapboxMap.setCamera(it) }
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    /** Like the real map's drawing surface, it takes the space it is offered, even when wrapped. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        ua.g_2.d(this).onTouchEvent(this, event)
}
