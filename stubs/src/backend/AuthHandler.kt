// Backend replacement (stand-in for the app's REST backend): sign-in, as AuthService and
// TokenService declare it. Codes are generated and kept per e-mail address or phone number; a
// confirmed code gives a confirmation token, which with a PIN creates the user, signs them in or
// resets the PIN; the user's id and password then buy access, id and refresh tokens.
package backend

import com.google.gson.JsonObject

class AuthHandler(private val state: State) : Handler {

    override val prefix = "/v1/parking/auth/"

    override fun handle(call: Call): Reply? = synchronized(state) {
        when ("${call.method} ${call.path.removePrefix(prefix)}") {
            "POST tokens/initial" -> Reply.ok(JsonObject().apply {
                addProperty("access_token", state.newSecret().also { state.accessTokens.add(it) })
            })
            "POST codes" -> requestCode(call)
            "POST codes/confirmations" -> confirm(call)
            "POST users" -> createUser(call)
            "POST pin/verifications" -> verifyPin(call)
            "PUT pin" -> resetPin(call)
            "POST tokens" -> tokens(call)
            "POST tokens/refresh" -> state.refresh(call.string("refresh_token") ?: "")?.let { Reply.ok(it) }
                ?: Reply.error(401, "Invalid refresh token")
            else -> null
        }
    }

    private fun login(call: Call): String? = call.string("email") ?: call.string("phone_number") ?: call.string("phone")

    private fun requestCode(call: Call): Reply {
        if (call.bearer == null || call.bearer !in state.accessTokens) return Reply.error(401, "Unauthorized")
        val login = login(call) ?: return Reply.error(400, "E-mail or phone number required")
        state.newCode(login)
        if (call.json.get("voice_call_enabled")?.asBoolean == true) state.calls.add(login)
        return Reply.noContent()
    }

    private fun confirm(call: Call): Reply {
        val login = login(call) ?: return Reply.error(400, "E-mail or phone number required")
        val code = state.codes[login]
        if (code == null || code != call.string("verification_code")) return Reply.error(400, "Invalid code")
        state.codes.remove(login)
        val token = state.newSecret().also { state.confirmations[it] = login }
        return Reply.ok(JsonObject().apply {
            addProperty("user_exists", state.findUser(login, login) != null)
            addProperty("token", token)
        })
    }

    private fun createUser(call: Call): Reply {
        val login = state.confirmations[call.string("token")] ?: return Reply.error(401, "Invalid token")
        if (login != call.string("email") && login != call.string("phone")) return Reply.error(401, "Invalid token")
        val pin = call.string("pin").orEmpty()
        if (state.isWeakPin(pin)) return Reply.error(400, "PIN is too weak")
        if (state.findUser(login, login) != null) return Reply.error(409, "User exists")
        state.confirmations.remove(call.string("token"))
        return credentials(state.addUser(call.string("email"), call.string("phone"), pin))
    }

    private fun verifyPin(call: Call): Reply {
        val login = login(call) ?: return Reply.error(400, "E-mail or phone number required")
        val password = call.string("password")
        // Sign-in data kept by older app versions names no login: the user's own password does.
        val user = (if (login.isEmpty()) state.users.firstOrNull { it.password == password } else state.findUser(login, login))
            ?: return Reply.error(422, "No such user")
        if (login.isNotEmpty() && !password.isNullOrEmpty() && state.confirmations[password] != login) return Reply.error(401, "Invalid token")
        if (user.pin != call.string("pin")) return Reply.error(401, "Invalid PIN")
        if (login.isNotEmpty()) user.loginType = if (login == user.phone) "phone" else "email"
        return credentials(user)
    }

    private fun resetPin(call: Call): Reply {
        val login = state.confirmations[call.string("password")] ?: return Reply.error(401, "Invalid token")
        val user = state.findUser(login, login) ?: return Reply.error(409, "No such user")
        val pin = call.string("pin").orEmpty()
        if (state.isWeakPin(pin)) return Reply.error(400, "PIN is too weak")
        user.pin = pin
        return Reply.noContent()
    }

    private fun tokens(call: Call): Reply {
        val userId = call.json.get("user_id")?.asLong
        val user = state.users.firstOrNull { it.id == userId && it.password == call.string("password") }
            ?: return Reply.error(401, "Invalid credentials")
        return Reply.ok(state.issueTokens(user.id))
    }

    private fun credentials(user: State.User) = Reply.ok(JsonObject().apply {
        addProperty("user_id", user.id)
        addProperty("password", user.password)
    })
}
