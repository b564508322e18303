// Backend replacement (stand-in for the app's REST backend): quotes, as QuoteService declares them.
// A quote is priced from the zone's seed rates for the minutes asked for; a quote for one of the
// user's active sessions starts at its end. A zone's own payment_methods (a wallet-only zone) stand
// for the seed's. Besides that plain option, each of the user's wallets and each seed offer (a
// wallet bought for the quote) is an option of its own. The quote waits (quoteSeconds) for a
// session to start on it. Refusals answer with the QuoteErrorType messages.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class QuotesHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    override fun handle(call: Call): Reply? = synchronized(state) {
        call.route(prefix, "POST quotes") ?: return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        val records = state.records(user)
        val minutes = call.json.get("duration")?.asLong ?: return Reply.error(400, "argument_missing")
        val zone = call.json.get("zone_id")?.asLong?.let { state.zone(it) } ?: return Reply.error(404, "not_found")
        if (minutes <= 0) return Reply.error(400, "bad_request")
        if (!zone.get("is_open").asBoolean) return Reply.error(400, "zone_closed")
        val spaceId = call.json.get("space_id")?.takeIf { !it.isJsonNull }?.asLong
        if (spaceId != null && state.spaces(zone).none { it.get("id").asLong == spaceId }) return Reply.error(400, "bad_request")
        val vehicleId = call.json.get("vehicle_id")?.takeIf { !it.isJsonNull }?.asLong
        if (vehicleId != null && records.vehicles.none { it.get("id").asLong == vehicleId }) return Reply.error(400, "invalid_vehicle")

        val sessionId = call.json.get("session_id")?.takeIf { !it.isJsonNull }?.asLong
        val start = if (sessionId == null) {
            call.string("start_time")?.let { state.millis(it) } ?: state.now
        } else {
            val session = records.sessions.firstOrNull { it.get("id").asLong == sessionId }
                ?: return Reply.error(404, "session_not_found")
            state.millis(session.get("end_time").asString).takeIf { it > state.now } ?: return Reply.error(400, "invalid_session")
        }
        val end = start + minutes * 60_000
        val total = state.price(zone, minutes)

        val id = state.newId()
        val quote = JsonObject().apply {
            addProperty("id", id)
            addProperty("start_time", state.time(start, zone.get("time_zone").asString))
            addProperty("end_time", state.time(end, zone.get("time_zone").asString))
            addProperty("zone_id", zone.get("id").asLong)
            addProperty("timezone", zone.get("time_zone").asString)
            addProperty("space_id", spaceId)
            addProperty("vehicle_id", vehicleId)
            addProperty("currency", state.settings.get("currency").asString)
            add("payment_options", JsonArray().apply {
                add(option(total, state.time(end, zone.get("time_zone").asString), zone.getAsJsonArray("payment_methods") ?: state.settings.getAsJsonArray("paymentMethods")))
                records.wallets.forEach { wallet ->
                    add(option(total, state.time(end, zone.get("time_zone").asString), JsonArray().apply { add("wallet") }, "wallet" to total).apply {
                        add("wallet", JsonObject().apply { add("id", wallet.get("id")) })
                    })
                }
                state.seed.getAsJsonArray("offers").map { it.asJsonObject }.forEach { offer ->
                    val charge = offer.getAsJsonObject("initial_charge")
                    val value = charge.get("value").asDouble
                    add(option(total, state.time(end, zone.get("time_zone").asString), JsonArray().apply { add("offer") }, "charge_value" to value,
                        "charge_amount" to charge.get("fee").asDouble).apply {
                        add("offer", JsonObject().apply {
                            listOf("id", "name", "initial_charge", "payment_methods").forEach { add(it, offer.get(it)) }
                            addProperty("description", offer.get("name").asString)
                        })
                    })
                }
            })
        }
        state.quotes[id] = State.Quote(user.id, quote, sessionId, state.now + state.settings.get("quoteSeconds").asLong * 1000)
        Reply.ok(quote)
    }

    /** A payment option of the quote's fee, paid by [methods]; [walletItems] for a wallet or an offer bought. */
    private fun option(total: Double, endTime: String, methods: JsonArray, vararg walletItems: Pair<String, Double>) = JsonObject().apply {
        add("payment_methods", methods)
        addProperty("total", total)
        add("items", JsonArray().apply {
            add(JsonObject().apply { addProperty("type", "fee"); addProperty("amount", total) })
        })
        addProperty("adjustments", 0)
        addProperty("end_time", endTime)
        if (walletItems.isNotEmpty()) add("wallet_items", JsonArray().apply {
            walletItems.forEach { (type, amount) -> add(JsonObject().apply { addProperty("type", type); addProperty("amount", amount) }) }
        })
    }
}
