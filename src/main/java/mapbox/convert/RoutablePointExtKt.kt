/*
 * Converts between f_2 and RoutablePoint in both directions, carrying the name across unchanged
 * along with the point.
 */
package mapbox.convert

import com.mapbox.search.internal.bindgen.RoutablePoint
import yb.f_2

internal fun f_2.toRoutablePoint(): RoutablePoint {
    return RoutablePoint(a(), name)
}

internal fun RoutablePoint.toNamedPoint(): f_2 {
    return f_2(point, name)
}
