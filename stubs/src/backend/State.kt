// Backend replacement (stand-in for the app's REST backend): the server's in-memory state, seeded
// from stubs/backend-seed.json. Handlers read and change it; nothing is written back to the file.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom

class State(val seed: JsonObject) {

    class User(val id: Long, var email: String?, var phone: String?, var pin: String, val password: String)

    private class IdToken(val userId: Long, val expiresAt: Long)

    private val random = SecureRandom()
    private var nextUserId = 1L

    /** Added to the real clock; a test moves it forward to let id tokens expire. */
    var clockOffsetMillis = 0L
    val now: Long get() = System.currentTimeMillis() + clockOffsetMillis

    val settings: JsonObject get() = seed.getAsJsonObject("settings")

    val users = mutableListOf<User>()
    /** The last code sent to each e-mail address or phone number. */
    val codes = mutableMapOf<String, String>()
    /** Confirmation tokens, each naming the login it was given for. */
    val confirmations = mutableMapOf<String, String>()
    val accessTokens = mutableSetOf<String>()
    private val idTokens = mutableMapOf<String, IdToken>()
    private val refreshTokens = mutableMapOf<String, Long>()
    var refreshCount = 0
        private set

    @Synchronized
    fun newSecret(): String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    @Synchronized
    fun newCode(login: String): String {
        val length = settings.get("codeLength").asInt
        return (1..length).joinToString("") { random.nextInt(10).toString() }.also { codes[login] = it }
    }

    @Synchronized
    fun findUser(email: String?, phone: String?): User? =
        users.firstOrNull { (email != null && it.email == email) || (phone != null && it.phone == phone) }

    @Synchronized
    fun addUser(email: String?, phone: String?, pin: String): User =
        User(nextUserId++, email, phone, pin, newSecret()).also { users.add(it) }

    fun isWeakPin(pin: String): Boolean =
        pin.length != settings.get("pinLength").asInt || settings.getAsJsonArray("weakPins").any { it.asString == pin }

    /** Issues an access, id and refresh token for the user. */
    @Synchronized
    fun issueTokens(userId: Long, refreshToken: String = newSecret()): JsonObject {
        val seconds = settings.get("idTokenSeconds").asLong
        val access = newSecret().also { accessTokens.add(it) }
        val id = newSecret().also { idTokens[it] = IdToken(userId, now + seconds * 1000) }
        refreshTokens[refreshToken] = userId
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("id_token", id)
            addProperty("refresh_token", refreshToken)
            addProperty("expires_in", seconds)
        }
    }

    @Synchronized
    fun refresh(refreshToken: String): JsonObject? {
        val userId = refreshTokens[refreshToken] ?: return null
        refreshCount++
        return issueTokens(userId, refreshToken)
    }

    /** The signed-in user for an id token that has not expired. */
    @Synchronized
    fun userForIdToken(token: String?): User? {
        val idToken = idTokens[token ?: return null] ?: return null
        if (idToken.expiresAt <= now) return null
        return users.firstOrNull { it.id == idToken.userId }
    }

    companion object {
        fun load(file: File): State = State(JsonParser.parseString(file.readText()).asJsonObject)
    }
}
