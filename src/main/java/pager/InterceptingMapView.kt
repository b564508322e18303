package pager

import android.content.Context
import android.view.MotionEvent
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView

class ParkingMapView(context: Context, mpInitOptions: MapInitOptions) :
    MapView(context, mpInitOptions) {
    private var touchInCenter = false

    // A gesture that starts away from the side edges is kept from the parent;
    // one that starts at an edge may be intercepted by it
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example: on a 1000px-wide view, a touch with x between 80 and 920 counts as
                // central.
                touchInCenter = (ev.x > width * .08) && (ev.x < width * .92)
            }
            MotionEvent.ACTION_MOVE -> {
                // Only move events change the flag; other actions leave the parent's interception
                // unchanged.
                parent.requestDisallowInterceptTouchEvent(touchInCenter)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object
}
