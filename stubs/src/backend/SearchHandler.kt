// Backend replacement (stand-in for the app's REST backend): address search for the Mapbox Search stand-in
// (searchengine.SearchService), answered from the seed zones' addresses.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SearchHandler(private val state: State) : Handler {

    override val prefix = "/search/v1/"

    /** GET /search/v1/suggest?q=&limit=: the zones whose name and address hold every word of q. */
    override fun handle(call: Call): Reply? = synchronized(state) {
        if (call.method != "GET" || call.path != "/search/v1/suggest") return null
        val words = call.query["q"].orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val limit = call.query["limit"]?.toInt() ?: Int.MAX_VALUE
        val found = state.seed.getAsJsonArray("zones").map { it.asJsonObject }.filter { zone ->
            val text = "${zone.get("name").asString} ${zone.getAsJsonObject("location").get("address")?.asString.orEmpty()}".lowercase()
            words.isNotEmpty() && words.all { it in text }
        }.take(limit)
        Reply.ok(JsonArray().also { array ->
            found.forEach { zone ->
                val location = zone.getAsJsonObject("location")
                array.add(JsonObject().apply {
                    addProperty("id", zone.get("uuid").asString)
                    addProperty("name", zone.get("name").asString)
                    addProperty("address", location.get("address")?.asString.orEmpty())
                    addProperty("lat", location.get("lat").asDouble)
                    addProperty("lng", location.get("lng").asDouble)
                })
            }
        })
    }
}
