// Backend replacement (stand-in for the app's REST backend): the user's vehicles, as VehicleService
// declares them. The jurisdiction ("US" or "US-CT") must be a seed country or one of its
// subdivisions, and the plate must not be blank.
package backend

import com.google.gson.JsonObject

class VehiclesHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/vehicles"

    override fun handle(call: Call): Reply? = synchronized(state) {
        val action: (State.Records) -> Reply = call.route(prefix, "GET ")?.let { { r -> Reply.ok(r.vehicles.jsonArray()) } }
            ?: call.route(prefix, "POST ")?.let {
                { r -> write(JsonObject().apply { addProperty("id", state.newId()) }, call.json).also { if (it.status == 200) r.vehicles.add(it.body!!.asJsonObject) } }
            }
            ?: call.route(prefix, "GET {}")?.let { (id) -> { r -> vehicle(r, id) { Reply.ok(it) } } }
            ?: call.route(prefix, "PUT {}")?.let { (id) -> { r -> vehicle(r, id) { write(it, call.json) } } }
            ?: call.route(prefix, "DELETE {}")?.let { (id) -> { r -> vehicle(r, id) { r.vehicles.remove(it); Reply.noContent() } } }
            ?: return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        action(state.records(user))
    }

    private fun vehicle(records: State.Records, id: String, action: (JsonObject) -> Reply): Reply =
        records.vehicles.firstOrNull { it.get("id").asString == id }?.let(action) ?: Reply.error(404, "No such vehicle")

    private fun write(vehicle: JsonObject, body: JsonObject): Reply {
        val plate = body.get("license_plate_number")?.asString?.trim().orEmpty()
        if (plate.isEmpty()) return Reply.error(400, "License plate required")
        val code = body.get("jurisdiction")?.asString.orEmpty()
        val country = state.seed.getAsJsonArray("jurisdictions").map { it.asJsonObject }
            .firstOrNull { it.get("code").asString == code.substringBefore("-") } ?: return Reply.error(400, "Unknown jurisdiction")
        val subdivision = if (code.contains("-")) country.getAsJsonArray("subdivisions").map { it.asJsonObject }
            .firstOrNull { it.get("code").asString == code } ?: return Reply.error(400, "Unknown jurisdiction")
        else null
        vehicle.addProperty("license_plate_number", plate)
        vehicle.addProperty("nickname", body.get("nickname")?.takeIf { !it.isJsonNull }?.asString)
        vehicle.add("jurisdiction", JsonObject().apply {
            addProperty("name", (subdivision ?: country).get("name").asString)
            addProperty("country_code", country.get("code").asString)
            addProperty("subdivision", subdivision?.get("code")?.asString)
        })
        return Reply.ok(vehicle)
    }
}
