/*
 * Extension functions convert a search record into two outward forms: a search result for display,
 * which keeps a back-reference to the record, and a core user record for the search layer. Null
 * routing options, named points and metadata pass through as null.
 */
package app.search.records

import record.RecordTypeMapper
import record.RoutingOptionsMapper
import com.mapbox.search.internal.bindgen.UserRecord
import mapbox.convert.toRoutablePoint
import point.NamedPoint
import result.SearchResult

fun SearchRecord.toSearchResult(): SearchResult = SearchResult(
    id = id,
    name = name,
    address = address,
    routingOptions = routingOptions?.let(RoutingOptionsMapper::toSearch),
    points = attributes?.map(NamedPoint::toRoutablePoint),
    tags = tags,
    phone = phone,
    location = location,
    type = RecordTypeMapper.toResultType(type),
    metadata = metadata?.resultMetadata(),
    categories = categories,
    record = this
)


/**
 * Carries fewer fields than the search result: address, phone, named points and metadata are not
 * passed.
 */
fun SearchRecord.toUserRecord(): UserRecord {
    return UserRecord(
        this.id,
        this.name,
        this.location,
        this.routingOptions?.let(RoutingOptionsMapper::toUserRecord),
        this.tags,
        this.categories,
        RecordTypeMapper.toUserRecordType(this.type)
    )
}
