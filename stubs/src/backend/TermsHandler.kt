// Backend replacement (stand-in for the app's REST backend): terms documents and the user's
// acceptance of them, as TermsAndConditionsService declares it. The documents come from the seed.
package backend

import com.google.gson.JsonObject

class TermsHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    private val documents: List<JsonObject> get() = state.seed.getAsJsonArray("terms").map { it.asJsonObject }

    override fun handle(call: Call): Reply? = synchronized(state) {
        if (call.route(prefix, "GET terms") != null) return Reply.ok(documents.jsonArray())
        val action: (State.Records) -> Reply = when {
            call.route(prefix, "GET users/terms") != null -> { records ->
                Reply.ok(JsonObject().apply { addProperty("updated", documents.any { records.acceptedTerms[it.id] != it.version }) })
            }
            call.route(prefix, "PUT users/terms") != null -> { records ->
                records.acceptedTerms.clear()
                if (call.json.get("updated")?.asBoolean == false) documents.forEach { records.acceptedTerms[it.id] = it.version }
                Reply.noContent()
            }
            call.route(prefix, "POST users/terms/acceptances") != null -> { records ->
                val ids = call.json.getAsJsonArray("documents")?.map { it.asString }.orEmpty()
                val accepted = documents.filter { it.id in ids }
                if (accepted.size != ids.size) Reply.error(400, "Unknown document")
                else Reply.noContent().also { accepted.forEach { records.acceptedTerms[it.id] = it.version } }
            }
            else -> return null
        }
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        action(state.records(user))
    }

    private val JsonObject.id: String get() = get("id").asString
    private val JsonObject.version: String get() = "${get("major").asLong}.${get("minor").asLong}"
}
