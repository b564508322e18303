// Stand-in for Mapbox Search's record types (the Mapbox SDK is not served): a record's type and routing
// options, and their mappers to the result and core forms.
package record

import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.UserRecordType
import result.SearchResultType

enum class RecordType { ADDRESS, POI }

class RoutingOptions(val route: List<Point>)

object RecordTypeMapper {
    fun toResultType(type: RecordType): SearchResultType = SearchResultType.valueOf(type.name)
    fun toUserRecordType(type: RecordType): UserRecordType = UserRecordType.valueOf(type.name)
}

object RoutingOptionsMapper {
    fun toSearch(options: RoutingOptions) = com.mapbox.search.internal.bindgen.RoutingOptions(options.route)
    fun toUserRecord(options: RoutingOptions) = com.mapbox.search.internal.bindgen.RoutingOptions(options.route)
}
