// Stand-in for Mapbox Search's record metadata (the Mapbox SDK is not served): extra facts about a place,
// by name; a result carries a copy.
package metadata

class RecordMetadata(val values: Map<String, String>) {
    fun resultMetadata(): Map<String, String> = values.toMap()
}
