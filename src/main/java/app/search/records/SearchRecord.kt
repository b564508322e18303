/*
 * Parcelable shape of a stored search record: id, name, address, phone, location, type, categories
 * and tags, with metadata, routing options and named points allowed to be null.
 */
package app.search.records

import android.os.Parcelable
import record.RecordType
import record.RoutingOptions
import com.mapbox.geojson.Point
import metadata.RecordMetadata
import point.NamedPoint

interface SearchRecord: Parcelable {
    val categories: List<String>

    val location: Point

    val address: String

    val metadata: RecordMetadata?

    val id: String

    val name: String

    val type: RecordType

    val routingOptions: RoutingOptions?

    val phone: String

    val attributes: List<NamedPoint>?

    val tags: List<String>
}
