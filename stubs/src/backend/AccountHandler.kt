// Backend replacement (stand-in for the app's REST backend): the account side of payments, as
// WalletService and UserService declare it: one wallet, its funding source and reload settings,
// its history; linking PayPal through a web page of its own (links back carry paypal_success=1
// or paypal_canceled=1, and success links the account); the gated-parking token.
package backend

import com.google.gson.JsonObject

class AccountHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    /** PayPal tokens handed out, each naming the user it was given to. */
    private val paypalTokens = mutableMapOf<String, Long>()

    override fun handle(call: Call): Reply? = synchronized(state) {
        call.route(prefix, "GET paypal/checkout")?.let { return checkout(call.query["token"]) }
        call.route(prefix, "GET paypal/return")?.let { return paypalReturn(call) }
        val action: (State.User, State.Records) -> Reply = call.route(prefix, "GET wallets/{}")?.let { (id) -> { _, r -> wallet(r, id) { Reply.ok(it) } } }
            ?: call.route(prefix, "PUT wallets/{}")?.let { (id) -> { _, r -> wallet(r, id) { update(r, it, call.json) } } }
            ?: call.route(prefix, "GET wallets/{}/transactions")?.let { (id) ->
                { _, r -> wallet(r, id) { w -> Reply.ok(r.walletTransactions.filter { it.get("wallet_id") == w.get("id") }.reversed().jsonArray()) } }
            }
            ?: call.route(prefix, "POST users/payments/paypal")?.let {
                { user, _ -> Reply.ok(JsonObject().apply { addProperty("token", state.newSecret().also { paypalTokens[it] = user.id }) }) }
            }
            ?: call.route(prefix, "DELETE users/payments/paypal")?.let { { _, r -> r.paypalId = null; Reply.noContent() } }
            ?: call.route(prefix, "POST users/gated-token")?.let {
                { _, r -> Reply.ok(JsonObject().apply { addProperty("user_token", r.gatedToken ?: state.newSecret().also { r.gatedToken = it }) }) }
            }
            ?: return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        action(user, state.records(user))
    }

    private fun wallet(records: State.Records, id: String, action: (JsonObject) -> Reply): Reply =
        records.wallets.firstOrNull { it.get("id").asString == id }?.let(action) ?: Reply.error(404, "No such wallet")

    /** A card payment must name one of the user's cards; a PayPal payment funds the wallet from the linked account; others leave it without either. */
    private fun update(records: State.Records, wallet: JsonObject, body: JsonObject): Reply {
        body.get("payment")?.takeIf { it.isJsonObject }?.asJsonObject?.let { payment ->
            val card = if (payment.get("type")?.asString == "card") {
                records.cards.firstOrNull { it.get("id").asLong == payment.get("card")?.asLong } ?: return Reply.error(400, "Card not found")
            } else null
            wallet.add("card", card)
            wallet.addProperty("paypal_id", records.paypalId?.takeIf { payment.get("type")?.asString == "paypal" }?.toLong())
        }
        body.get("auto_recharge")?.takeIf { !it.isJsonNull }?.let { wallet.add("auto_recharge", it) }
        body.get("recharge_amount")?.takeIf { !it.isJsonNull }?.let { wallet.add("recharge_amount", it) }
        return Reply.ok(wallet)
    }

    private fun checkout(token: String?): Reply {
        if (paypalTokens[token] == null) return Reply.html(404, "<html><body><p>Unknown PayPal token</p></body></html>")
        val back = "${prefix}paypal/return?token=$token"
        return Reply.html(200, "<html><body><h1>PayPal</h1>" +
            "<p><a id=\"approve\" href=\"$back&amp;paypal_success=1\">Link PayPal account</a></p>" +
            "<p><a id=\"cancel\" href=\"$back&amp;paypal_canceled=1\">Cancel</a></p></body></html>")
    }

    /** Success links the PayPal account of the token's user; the token is used up either way. */
    private fun paypalReturn(call: Call): Reply {
        val userId = paypalTokens.remove(call.query["token"]) ?: return Reply.html(404, "<html><body><p>Unknown PayPal token</p></body></html>")
        if (call.query["paypal_success"] == "1") {
            state.records(state.users.first { it.id == userId }).paypalId = state.newId().toString()
            return Reply.html(200, "<html><body><p>PayPal account linked</p></body></html>")
        }
        return Reply.html(200, "<html><body><p>PayPal linking canceled</p></body></html>")
    }
}
