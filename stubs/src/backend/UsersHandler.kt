// Backend replacement (stand-in for the app's REST backend): the signed-in user, as UserService
// declares it. Every call needs an id token that has not expired; others get 401.
package backend

import com.google.gson.JsonObject

class UsersHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/users"

    override fun handle(call: Call): Reply? = synchronized(state) {
        val user = state.userForIdToken(call.bearer) ?: return Reply.error(401, "Unauthorized")
        when ("${call.method} ${call.path}") {
            "GET /v1/parking/users" -> Reply.ok(JsonObject().apply {
                addProperty("id", user.id)
                addProperty("email", user.email)
                addProperty("phone", user.phone)
                addProperty("login_type", user.loginType)
                state.records(user).let { r -> addProperty("paypal_id", r.paypalId); r.gatedToken?.let { t -> add("gated_token", JsonObject().apply { addProperty("user_token", t) }) } }
                // Names and SMS choices are what the last profile update set; SMS starts never set.
                add("user_settings", JsonObject().apply {
                    addProperty("sms_receipts_enabled", "never_set")
                    addProperty("sms_reminders_enabled", "never_set")
                })
                state.records(user).profile.entrySet().forEach { (key, value) -> add(key, value) }
            })
            else -> null
        }
    }
}
