// Backend replacement (stand-in for the app's REST backend): wallets and offers, as WalletService
// declares them. Offers come from the seed. Buying an offer needs at least its initial charge and a
// payment; a card payment must name one of the user's cards, a PayPal payment funds it from the user's
// linked PayPal account. The new wallet is credited the amount.
package backend

import com.google.gson.JsonObject

class WalletsHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    private val offers: List<JsonObject> get() = state.seed.getAsJsonArray("offers").map { it.asJsonObject }

    override fun handle(call: Call): Reply? = synchronized(state) {
        val action: (State.Records) -> Reply = call.route(prefix, "GET offers")?.let { { _ -> Reply.ok(offers.jsonArray()) } }
            ?: call.route(prefix, "GET wallets")?.let { { r -> Reply.ok(r.wallets.jsonArray()) } }
            ?: call.route(prefix, "POST wallets")?.let { { r -> create(r, call.json) } }
            ?: return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        action(state.records(user))
    }

    private fun create(records: State.Records, body: JsonObject): Reply {
        val offer = offers.firstOrNull { it.get("id").asLong == body.get("offer_id")?.asLong } ?: return Reply.error(404, "No such offer")
        // Wallet onboarding sends the offer's initial charge as amount and the chosen load as recharge_amount.
        val amount = body.get("amount")?.asDouble?.takeIf { it > 0 } ?: body.get("recharge_amount")?.asDouble ?: 0.0
        if (amount < offer.getAsJsonObject("initial_charge").get("value").asDouble) return Reply.error(400, "Amount below the initial charge")
        val payment = body.get("payment")?.takeIf { it.isJsonObject }?.asJsonObject ?: return Reply.error(400, "Payment required")
        val cardId = payment.get("card")?.takeIf { !it.isJsonNull }?.asLong
        val card = cardId?.let { id -> records.cards.firstOrNull { it.get("id").asLong == id } ?: return Reply.error(400, "Card not found") }
        val wallet = JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("balance", amount)
            addProperty("recharge_amount", body.get("recharge_amount")?.asDouble ?: 0.0)
            addProperty("auto_recharge", false)
            add("card", card)
            addProperty("paypal_id", records.paypalId?.takeIf { payment.get("type")?.asString == "paypal" }?.toLong())
            add("offer", offer)
        }
        records.wallets.add(wallet)
        records.walletTransactions.add(JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("wallet_id", wallet.get("id").asLong)
            addProperty("type", "CREDIT")
            addProperty("amount", amount)
            addProperty("new_balance", amount)
            addProperty("date", state.time())
        })
        return Reply.ok(wallet)
    }
}
