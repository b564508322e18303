// Backend replacement (stand-in for the app's REST backend): a zone's rate, as RateService declares
// it, computed from the zone's seed rates: each is a shortcut, and each of their lengths an increment
// priced as a quote would be. A session's rate is its zone's, from the session's end.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class RatesHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    override fun handle(call: Call): Reply? = synchronized(state) {
        val uisvc = when {
            call.route(prefix, "GET mobile-app-uisvc/rates") != null -> true
            call.route(prefix, "GET rates") != null -> false
            else -> return null
        }
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        val sessionId = call.query[if (uisvc) "internal_session_id" else "session_id"]?.toLong()
        val session = sessionId?.let { id -> state.records(user).sessions.firstOrNull { it.get("id").asLong == id } }
        val zone = when {
            sessionId != null -> session?.getAsJsonObject("zone")
            uisvc -> state.seed.getAsJsonArray("zones").map { it.asJsonObject }.firstOrNull { it.get("uuid").asString == call.query["zone_id"] }
            else -> call.query["zone_id"]?.toLongOrNull()?.let { state.zone(it) }
        } ?: return Reply.error(404, "not_found")
        Reply.ok(rate(zone, session?.get("end_time")?.asString?.let { state.millis(it) } ?: state.now))
    }

    private fun rate(zone: JsonObject, from: Long): JsonObject {
        val rates = zone.getAsJsonArray("rates").map { it.asJsonObject }
        val lengths = rates.map { it.get("minutes").asLong }.distinct().sorted()
        return JsonObject().apply {
            addProperty("currency", state.settings.get("currency").asString)
            addProperty("timezone", zone.get("time_zone").asString)
            addProperty("is_open", zone.get("is_open").asBoolean)
            addProperty("created_at", state.time(from))
            addProperty("min_duration", lengths.first())
            addProperty("max_duration", lengths.last())
            add("shortcuts", rates.map { rate ->
                JsonObject().apply {
                    addProperty("name", rate.get("name").asString)
                    addProperty("label", rate.get("name").asString)
                    addProperty("duration", rate.get("minutes").asLong)
                    addProperty("parking_fee", state.price(zone, rate.get("minutes").asLong))
                }
            }.jsonArray())
            add("increments", JsonObject().apply {
                add("rates", lengths.map { minutes ->
                    JsonObject().apply {
                        addProperty("increment", minutes)
                        add("fees", JsonObject().apply { addProperty("parking_fee", state.price(zone, minutes)) })
                    }
                }.jsonArray())
            })
            add("fee_increments", lengths.map { minutes ->
                JsonObject().apply {
                    addProperty("increment", minutes)
                    add("total_fees", JsonObject().apply {
                        addProperty("type", "total")
                        addProperty("amount", state.price(zone, minutes))
                    })
                }
            }.jsonArray())
            // One chain stepping through the lengths, each block adding its minutes and fee to the ones before it.
            add("block_chains", JsonArray().apply { add(JsonObject().apply {
                add("blocks", lengths.mapIndexed { i, minutes ->
                    val before = if (i == 0) 0L else lengths[i - 1]
                    JsonObject().apply {
                        addProperty("increment", minutes - before)
                        addProperty("parking_fee", state.price(zone, minutes) - if (before == 0L) 0.0 else state.price(zone, before))
                    }
                }.jsonArray())
            }) })
        }
    }
}
