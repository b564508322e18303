package ic

import android.location.Location
import com.mapbox.geojson.Point

/** Great-circle distance between two points, in kilometres. */
fun distanceBetween(from: Point, to: Point): Double {
    val result = FloatArray(1)
    Location.distanceBetween(from.latitude(), from.longitude(), to.latitude(), to.longitude(), result)
    return result[0] / 1000.0
}
