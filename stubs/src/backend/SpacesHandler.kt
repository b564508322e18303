// Backend replacement (stand-in for the app's REST backend): a zone's spaces, as SpaceServiceLegacy
// and SpaceServiceUisvc declare them, numbered from the zone's "spaces" count in the seed.
package backend

class SpacesHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/"

    override fun handle(call: Call): Reply? = synchronized(state) {
        val (zoneId) = call.route(prefix, "GET zones/{}/spaces") ?: call.route(prefix, "GET mobile-app-uisvc/zones/{}/spaces")
            ?: return null
        val zone = state.zone(zoneId.toLong()) ?: return Reply.error(404, "No such zone")
        val number = call.query["number"]
        Reply.ok(state.spaces(zone).filter { number == null || it.get("number").asString.equals(number, true) }.jsonArray())
    }
}
