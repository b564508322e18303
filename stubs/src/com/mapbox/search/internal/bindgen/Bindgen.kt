// Stand-in for the Mapbox Search core's bindgen types (the Mapbox SDK is not served): plain values the
// search copies (app/search/records, mapbox/convert) map to and from; UserRecordsLayer keeps its records.
package com.mapbox.search.internal.bindgen

import com.mapbox.geojson.Point

class RoutablePoint(val point: Point, val name: String)

class LonLatBBox(val min: Point, val max: Point)

class RoutingOptions(val route: List<Point>)

enum class UserRecordType { ADDRESS, POI }

class UserRecord(
    val id: String,
    val name: String,
    val center: Point,
    val routingOptions: RoutingOptions?,
    val tags: List<String>,
    val categories: List<String>,
    val type: UserRecordType
)

/** The core's copy of the user's records (history, favourites), by id. */
class UserRecordsLayer {
    val records = LinkedHashMap<String, UserRecord>()

    fun removeMulti(ids: List<String>) {
        ids.forEach { records.remove(it) }
    }

    fun upsertMulti(records: List<UserRecord>) {
        records.forEach { this.records[it.id] = it }
    }
}

class Error(val typeInfo: Type, val httpError: HttpError) {
    enum class Type { HTTP_ERROR }
}

class HttpError(val httpCode: Int, val message: String)
