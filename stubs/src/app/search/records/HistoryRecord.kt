// Stand-in for Mapbox Search's HistoryRecord (the Mapbox SDK is not served): a result the user selected,
// which the search service adds to the history client, as Mapbox's select does by default.
package app.search.records

import android.os.Parcel
import com.mapbox.geojson.Point
import metadata.RecordMetadata
import point.NamedPoint
import record.RecordType
import record.RoutingOptions

class HistoryRecord(
    override val id: String,
    override val name: String,
    override val address: String,
    override val location: Point,
    override val type: RecordType
) : SearchRecord {
    override val categories: List<String> = emptyList()
    override val metadata: RecordMetadata? = null
    override val routingOptions: RoutingOptions? = null
    override val phone: String = ""
    override val attributes: List<NamedPoint>? = null
    override val tags: List<String> = emptyList()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(id, name, address, location.toJson(), type.name).forEach(dest::writeString)
    }
}
