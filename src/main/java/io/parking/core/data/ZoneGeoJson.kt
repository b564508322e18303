package io.parking.core.data

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import io.parking.core.data.zone.Zone

/** The zone as a GeoJSON point feature: its "id" (what a tap selects) and the map image "icon". */
fun Zone.toGeoJsonItem(icon: String): String =
    Feature.fromGeometry(Point.fromLngLat(location.lng, location.lat)).apply {
        addNumberProperty("id", id)
        addStringProperty("icon", icon)
    }.toJson()
