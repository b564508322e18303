// Backend replacement (stand-in for the app's REST backend): profile edits and account deletion, as
// UserService declares them (PUT and DELETE users). An update applies the e-mail and phone it
// carries to the signed-in user, keeps its names and SMS choices, and answers with the updates; an address or number another user
// signs in with is refused (400). Deleting removes the user, so its tokens stop working.
package backend

class ProfileHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/users"

    override fun handle(call: Call): Reply? = synchronized(state) {
        if (call.path != prefix || call.method !in setOf("PUT", "DELETE")) return null
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        if (call.method == "DELETE") {
            state.users.remove(user)
            return Reply.noContent()
        }
        val email = call.string("email")?.takeIf { it.isNotEmpty() }
        val phone = call.string("phone")
        if (state.users.any { it !== user && ((email != null && it.email == email) || (phone != null && it.phone == phone)) }) {
            return Reply.error(400, "Already in use")
        }
        email?.let { user.email = it }
        phone?.let { user.phone = it }
        val profile = state.records(user).profile
        listOf("first_name", "last_name", "user_settings").forEach { key -> call.json.get(key)?.let { profile.add(key, it) } }
        Reply.ok(call.json)
    }
}
