// Backend replacement (stand-in for the app's REST backend): sessions, as SessionService declares
// them, plus QuoteService's validation codes. Starting consumes the user's quote and pays for it
// (a card or wallet must be the user's; a wallet is debited, reloaded first from its card when
// short), or takes a seed validation code once; a quote made for a session extends that session.
// Stopping ends it now. Saved quick-park sessions and EV (open) sessions are kept per user.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class SessionsHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    override fun handle(call: Call): Reply? = synchronized(state) {
        val action: (State.User, State.Records) -> Reply = call.route(prefix, "POST sessions")?.let { { u, r -> start(u, r, call) } }
            ?: call.route(prefix, "GET sessions")?.let { { _, r -> list(r, call.query["active"] == "true") } }
            ?: call.route(prefix, "GET sessions/{}")?.let { (id) -> { _, r -> session(r, id) { Reply.ok(it) } } }
            ?: call.route(prefix, "POST sessions/{}/stop")?.let { (id) -> { _, r -> session(r, id) { stop(it) } } }
            ?: call.route(prefix, "POST sessions/{}/receipts")?.let { (id) -> { u, r -> session(r, id) { receipts(u, r) } } }
            ?: call.route(prefix, "POST sessions/{}/validations")?.let { (id) -> { _, r -> session(r, id) { validate(r, it, call) } } }
            ?: call.route(prefix, "GET mobile-app-uisvc/saved-sessions")?.let { { _, r -> Reply.ok(r.savedSessions.jsonArray()) } }
            ?: call.route(prefix, "POST mobile-app-uisvc/saved-sessions")?.let { { u, r -> save(u, r, call) } }
            ?: call.route(prefix, "DELETE mobile-app-uisvc/saved-sessions/{}")?.let { (id) -> { _, r -> unsave(r, id) } }
            ?: call.route(prefix, "GET mobile-app-uisvc/open-sessions/{}")?.let { (id) ->
                { _, r -> r.openSessions.firstOrNull { it.get("id").asString == id }?.let { Reply.ok(it) } ?: Reply.error(404, "not_found") }
            }
            ?: call.route(prefix, "POST mobile-app-uisvc/ev-sessions")?.let { { u, r -> startEv(u, r, call) } }
            ?: return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        action(user, state.records(user))
    }

    private fun active(session: JsonObject) = state.millis(session.get("end_time").asString) > state.now

    private fun list(records: State.Records, activeOnly: Boolean) = Reply.ok(
        records.sessions.filter { !activeOnly || active(it) }.sortedByDescending { state.millis(it.get("start_time").asString) }.jsonArray()
    )

    private fun session(records: State.Records, id: String, action: (JsonObject) -> Reply): Reply =
        records.sessions.firstOrNull { it.get("id").asString == id }?.let(action) ?: Reply.error(404, "session_not_found")

    private fun start(user: State.User, records: State.Records, call: Call): Reply {
        val quoteId = call.json.get("quote_id")?.asLong ?: return Reply.error(400, "argument_missing")
        val quote = state.quotes[quoteId]?.takeIf { it.userId == user.id } ?: return Reply.error(404, "not_found")
        if (quote.expiresAt <= state.now) return Reply.error(400, "quote_expired").also { state.quotes.remove(quoteId) }
        val option = quote.json.getAsJsonArray("payment_options")[0].asJsonObject
        var total = option.get("total").asDouble
        val payment = call.json.getAsJsonObject("payment")
        var card: JsonObject? = null
        var wallet: JsonObject? = null
        val code = call.string("validation_code")
        when {
            code != null -> {
                if (state.settings.getAsJsonArray("validationCodes").none { it.asString == code }) return Reply.error(400, "invalid_validation_code")
                if (!records.usedValidationCodes.add(code)) return Reply.error(400, "user_validation_code_reuse")
                total = 0.0
            }
            total == 0.0 -> {}
            payment == null -> return Reply.error(400, "Payment required")
            else -> when (payment.get("type")?.asString) {
                "card" -> card = records.cards.firstOrNull { it.get("id").asLong == payment.get("card")?.asLong }
                    ?: return Reply.error(400, "Card not found")
                "wallet" -> {
                    wallet = records.wallets.firstOrNull { it.get("id").asLong == payment.get("wallet")?.asLong }
                        ?: return Reply.error(400, "Wallet not found")
                    // A wallet with a funding card is reloaded by whole recharge amounts (the app's reload dialog).
                    val recharge = wallet.get("recharge_amount")?.asDouble ?: 0.0
                    if (wallet.get("card")?.isJsonObject == true && recharge > 0)
                        while (wallet.get("balance").asDouble < total) debit(records, wallet, -recharge, "CREDIT")
                    if (wallet.get("balance").asDouble < total) return Reply.error(400, "Insufficient wallet balance")
                    debit(records, wallet, total)
                }
                "paypal", "googlepay", "third_party" -> {}
                else -> return Reply.error(400, "Unknown payment type")
            }
        }
        state.quotes.remove(quoteId)

        val end = quote.json.get("end_time").asString
        val fees = JsonArray().apply { add(JsonObject().apply { addProperty("type", "fee"); addProperty("amount", total) }) }
        val transaction = { type: String ->
            JsonObject().apply {
                addProperty("type", type)
                addProperty("start_time", quote.json.get("start_time").asString)
                addProperty("end_time", end)
                add("line_items", fees)
            }
        }
        val extended = quote.sessionId?.let { id -> records.sessions.firstOrNull { it.get("id").asLong == id } }
        if (extended != null) {
            extended.addProperty("end_time", end)
            extended.addProperty("purchased_end_time", end)
            extended.addProperty("total", extended.get("total").asDouble + total)
            extended.getAsJsonArray("fees").addAll(fees)
            extended.getAsJsonArray("transactions").add(transaction("extension"))
            return Reply.ok(extended)
        }
        val zone = state.zone(quote.json.get("zone_id").asLong)!!
        val spaceId = quote.json.get("space_id")?.takeIf { !it.isJsonNull }?.asLong
        val vehicleId = quote.json.get("vehicle_id")?.takeIf { !it.isJsonNull }?.asLong
        val session = JsonObject().apply {
            val id = state.newId()
            addProperty("id", id)
            addProperty("platform_session_id", "ps-$id")
            addProperty("user_id", user.id)
            addProperty("currency", quote.json.get("currency").asString)
            addProperty("start_time", quote.json.get("start_time").asString)
            addProperty("end_time", end)
            addProperty("initial_purchased_end_time", end)
            addProperty("purchased_end_time", end)
            addProperty("total", total)
            // Its own copy: an extension adds to the session's fees, not to the initial transaction's line items.
            add("fees", fees.deepCopy())
            add("transactions", JsonArray().apply { add(transaction("initial")) })
            add("zone", zone)
            add("space", state.spaces(zone).firstOrNull { it.get("id").asLong == spaceId })
            add("vehicle", records.vehicles.firstOrNull { it.get("id").asLong == vehicleId })
            add("card", card)
            add("wallet", wallet)
            if (payment?.get("type")?.asString == "third_party") addProperty("third_party", payment.get("third_party")?.asString)
        }
        records.sessions.add(session)
        return Reply.ok(session)
    }

    private fun debit(records: State.Records, wallet: JsonObject, amount: Double, type: String = "DEBIT") {
        val balance = Math.round((wallet.get("balance").asDouble - amount) * 100) / 100.0
        wallet.addProperty("balance", balance)
        records.walletTransactions.add(JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("wallet_id", wallet.get("id").asLong)
            addProperty("type", type)
            addProperty("amount", Math.abs(amount))
            addProperty("new_balance", balance)
            addProperty("date", state.time())
        })
    }

    private fun stop(session: JsonObject): Reply {
        if (!active(session)) return Reply.error(400, "invalid_session")
        val now = state.time()
        session.addProperty("end_time", now)
        session.getAsJsonArray("transactions").add(JsonObject().apply {
            addProperty("type", "early_exit")
            addProperty("start_time", now)
            addProperty("end_time", now)
            add("line_items", JsonArray())
        })
        return Reply.ok(JsonObject().apply {
            add("session", session)
            addProperty("canceled", false)
        })
    }

    private fun receipts(user: State.User, records: State.Records): Reply {
        if (user.email == null) return Reply.error(400, "E-mail address required")
        records.receiptsSent++
        return Reply.noContent()
    }

    private fun validate(records: State.Records, session: JsonObject, call: Call): Reply {
        val code = call.string("validation_code") ?: return Reply.error(400, "argument_missing")
        if (!active(session)) return Reply.error(400, "invalid_session")
        if (state.settings.getAsJsonArray("validationCodes").none { it.asString == code }) return Reply.error(400, "invalid_validation_code")
        if (!records.usedValidationCodes.add(code)) return Reply.error(400, "user_validation_code_reuse")
        session.getAsJsonArray("fees").add(JsonObject().apply {
            addProperty("type", "validation")
            addProperty("amount", -session.get("total").asDouble)
        })
        session.addProperty("total", 0.0)
        return Reply.ok(session)
    }

    private fun save(user: State.User, records: State.Records, call: Call): Reply {
        val session = records.sessions.firstOrNull { it.get("id").asString == call.string("session_id") }
            ?: return Reply.error(404, "session_not_found")
        val saved = JsonObject().apply {
            addProperty("id", state.newId().toString())
            addProperty("duration", call.json.get("duration")?.asLong ?: 0)
            addProperty("session_id", session.get("id").asString)
            addProperty("user_id", user.id)
            add("zone", session.get("zone"))
            add("vehicle", session.get("vehicle"))
            add("space", session.get("space"))
        }
        records.savedSessions.add(saved)
        return Reply.ok(saved)
    }

    private fun unsave(records: State.Records, id: String): Reply =
        if (records.savedSessions.removeIf { it.get("id").asString == id }) Reply.ok(JsonObject().apply { addProperty("id", id) })
        else Reply.error(404, "not_found")

    private fun startEv(user: State.User, records: State.Records, call: Call): Reply {
        val zone = state.seed.getAsJsonArray("zones").map { it.asJsonObject }.firstOrNull { it.get("uuid").asString == call.string("zone_id") }
            ?: return Reply.error(404, "not_found")
        val open = JsonObject().apply {
            addProperty("id", "ev-${state.newId()}")
            addProperty("legacy_user_id", user.id.toString())
            addProperty("zone_id", call.string("zone_id"))
            addProperty("reference_id", "${call.string("location_id")}/${call.string("evse_uid")}")
            addProperty("entry_exit_type", "ocpi_ev")
            addProperty("start_time", state.time())
            addProperty("total_duration", 0.0)
            add("zone", zone)
            add("payment", JsonObject())
        }
        records.openSessions.add(open)
        return Reply.ok(open)
    }
}
