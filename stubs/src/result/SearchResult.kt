// Stand-in for Mapbox Search's SearchResult (the Mapbox SDK is not served): a chosen place, made by the
// search service from a suggestion or from a saved record.
package result

import app.search.records.SearchRecord
import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.RoutablePoint
import com.mapbox.search.internal.bindgen.RoutingOptions

enum class SearchResultType { ADDRESS, POI }

class SearchResult(
    val id: String,
    val name: String,
    val address: String,
    val routingOptions: RoutingOptions?,
    val points: List<RoutablePoint>?,
    val tags: List<String>,
    val phone: String,
    val location: Point,
    val type: SearchResultType,
    val metadata: Map<String, String>?,
    val categories: List<String>,
    val record: SearchRecord?
) {
    val point: Point? get() = location
}
