// Backend replacement (stand-in for the app's REST backend): cards, as CardService and CardPCIService
// declare them, and the PCI token UserService asks for. A card is added on the PCI path of a seed
// region with a PCI token given to the user (as bearer, or as the card's account key); its number must pass the Luhn check and its expiry
// lie ahead. Only the brand, first six and last four digits are kept. One card is the default.
package backend

import com.google.gson.JsonObject
import java.time.YearMonth
import java.time.ZoneOffset

class CardsHandler(private val state: State) : Handler {

    override val prefix = "/v1/"

    override fun handle(call: Call): Reply? = synchronized(state) {
        call.route(prefix, "POST cards/{}")?.let { (region) -> return add(call, region) }
        val action: (State.User, State.Records) -> Reply = call.route(prefix, "POST parking/users/payments/auth_token")?.let {
            { user, _ -> Reply.ok(JsonObject().apply { addProperty("token", state.newSecret().also { state.pciTokens[it] = user.id }) }) }
        }
            ?: call.route(prefix, "GET parking/cards")?.let { { _, r -> Reply.ok(r.cards.jsonArray()) } }
            ?: call.route(prefix, "GET parking/cards/{}")?.let { (id) -> { _, r -> card(r, id) { Reply.ok(it) } } }
            ?: call.route(prefix, "PUT parking/cards/{}")?.let { (id) -> { _, r -> card(r, id) { update(r, it, call.json) } } }
            ?: call.route(prefix, "DELETE parking/cards/{}")?.let { (id) -> { _, r -> card(r, id) { r.cards.remove(it); Reply.noContent() } } }
            ?: return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        action(user, state.records(user))
    }

    private fun card(records: State.Records, id: String, action: (JsonObject) -> Reply): Reply =
        records.cards.firstOrNull { it.get("id").asString == id }?.let(action) ?: Reply.error(404, "No such card")

    private fun add(call: Call, region: String): Reply {
        val userId = state.pciTokens[call.bearer] ?: state.pciTokens[call.string("account_key")] ?: return Reply.error(401, "Unauthorized")
        if (state.settings.getAsJsonArray("pciRegions").none { it.asString == region }) return Reply.error(404, "No such region")
        val records = state.records(state.users.first { it.id == userId })
        val number = call.string("number")?.filter { it.isDigit() }.orEmpty()
        if (number.length < 12 || !luhn(number)) return Reply.error(400, "Invalid card number")
        val card = JsonObject().apply {
            addProperty("id", state.newId())
            addProperty("bin", number.take(6))
            addProperty("tail", number.takeLast(4))
            addProperty("type", brand(number))
        }
        return update(records, card, call.json).also { if (it.status == 200) records.cards.add(card) }
    }

    /** month and year (two digits) must be in the future; a user's first (only) card is the default, whatever the request says. */
    private fun update(records: State.Records, card: JsonObject, body: JsonObject): Reply {
        val month = body.get("month")?.asInt ?: card.get("month")?.asInt ?: return Reply.error(400, "Expiry required")
        val year = body.get("year")?.asInt ?: card.get("year")?.asInt ?: return Reply.error(400, "Expiry required")
        if (month !in 1..12 || YearMonth.of(2000 + year, month) < YearMonth.now(ZoneOffset.UTC)) return Reply.error(400, "Card expired")
        card.addProperty("month", month)
        card.addProperty("year", year)
        listOf("nickname", "postal_code").forEach { field -> body.get(field)?.takeIf { !it.isJsonNull }?.let { card.add(field, it) } }
        val isDefault = records.cards.all { it === card } || (body.get("default")?.takeIf { !it.isJsonNull }?.asBoolean
            ?: card.get("default")?.asBoolean ?: records.cards.none { it.get("default").asBoolean })
        if (isDefault) records.cards.forEach { it.addProperty("default", false) }
        card.addProperty("default", isDefault)
        return Reply.ok(card)
    }

    private fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    private fun brand(number: String): String = when {
        number.startsWith("4") -> "visa"
        number.startsWith("34") || number.startsWith("37") -> "amex"
        number.take(2).toInt() in 51..55 || number.take(4).toInt() in 2221..2720 -> "mastercard"
        number.startsWith("6") -> "discover"
        else -> "card"
    }
}
