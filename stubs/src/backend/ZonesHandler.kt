// Backend replacement (stand-in for the app's REST backend): zones and jurisdictions, as
// ZoneServiceLegacy, ZoneServiceUisvc and JurisdictionService declare them, answered from the seed, each zone with its occupancy.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ZonesHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    private val zones: List<JsonObject> get() = state.seed.getAsJsonArray("zones").map { withOccupancy(it.asJsonObject) }

    /** The zone as sent, with its occupancy: open as the zone is, its spaces, and how many of them sessions hold now. */
    private fun withOccupancy(zone: JsonObject) = zone.deepCopy().apply {
        add("occupancy", JsonObject().apply {
            addProperty("open", zone.get("is_open").asBoolean)
            addProperty("spaces_occupied", state.parked(zone.get("id").asLong))
            addProperty("spaces_total", zone.get("spaces")?.asInt ?: 0)
        })
    }

    override fun handle(call: Call): Reply? = synchronized(state) {
        if (call.method != "GET") return null
        val path = call.path.removePrefix("/v1/parking").removePrefix("/mobile-app-uisvc")
        when {
            path == "/jurisdictions" -> Reply.ok(state.seed.getAsJsonArray("jurisdictions"))
            path == "/map-zones" -> Reply.ok(nearby(call))
            path == "/zones" -> {
                val number = call.query["number"] ?: return Reply.error(400, "number is required")
                Reply.ok(sorted(call).filter { it.get("number").asString == number }.toJsonArray())
            }
            path.startsWith("/zones/uuid/") -> one { it.get("uuid").asString == path.removePrefix("/zones/uuid/") }
            path.startsWith("/zones/") -> one { it.get("id").asString == path.removePrefix("/zones/") }
            else -> null
        }
    }

    private fun one(match: (JsonObject) -> Boolean): Reply =
        zones.firstOrNull(match)?.let { Reply.ok(it) } ?: Reply.error(404, "No such zone")

    /** Zones within distance metres of lat/lng (all when no distance) of the zone_type list (untyped and space zones = parking), nearest first, then offset and limit. */
    private fun nearby(call: Call): JsonArray {
        val distance = call.query["distance"]?.toDouble()
        val type = call.query["zone_type"]
        val offset = call.query["offset"]?.toInt() ?: 0
        val limit = call.query["limit"]?.toInt() ?: Int.MAX_VALUE
        return sorted(call)
            .filter { distance == null || metres(call, it) <= distance }
            .filter { type == null || (it.get("type")?.asString?.takeIf { t -> t != "space" } ?: "parking") in type.split(",") }
            .drop(offset).take(limit).toJsonArray()
    }

    private fun sorted(call: Call): List<JsonObject> = zones.sortedBy { metres(call, it) }

    private fun metres(call: Call, zone: JsonObject): Double {
        val location = zone.getAsJsonObject("location")
        val lat1 = Math.toRadians(call.query["lat"]?.toDouble() ?: 0.0)
        val lat2 = Math.toRadians(location.get("lat").asDouble)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(location.get("lng").asDouble - (call.query["lng"]?.toDouble() ?: 0.0))
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2).let { it * it }
        return 2 * EARTH_METRES * Math.asin(Math.sqrt(a))
    }

    private fun List<JsonObject>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }

    companion object {
        const val EARTH_METRES = 6371000.0
    }
}
