// Stand-in for Mapbox Search's SearchSuggestion (the Mapbox SDK is not served): one place the search
// service suggests for a query, with its address and coordinate as the backend replacement answered them.
package searchresult

import com.mapbox.geojson.Point

class NearbySuggestion(val id: String, val name: String, val address: SearchAddress?, val coordinate: Point)

class SearchAddress(private val formatted: String) {
    fun format(): String = formatted
}
