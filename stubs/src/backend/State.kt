// Backend replacement (stand-in for the app's REST backend): the server's in-memory state, seeded
// from stubs/backend-seed.json. Handlers read and change it; nothing is written back to the file.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class State(val seed: JsonObject) {

    class User(val id: Long, var email: String?, var phone: String?, var pin: String, val password: String) {
        /** How the user signed in last, "phone" or "email"; a new user as it was created. */
        var loginType = if (email == null) "phone" else "email"
    }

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
    /** Phone numbers whose code was asked for by a voice call. */
    val calls = mutableListOf<String>()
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

    /** What one user has: cards, vehicles, wallets, sessions and the rest, each as its JSON. */
    class Records {
        val cards = mutableListOf<JsonObject>()
        val vehicles = mutableListOf<JsonObject>()
        val wallets = mutableListOf<JsonObject>()
        val walletTransactions = mutableListOf<JsonObject>()
        val sessions = mutableListOf<JsonObject>()
        val savedSessions = mutableListOf<JsonObject>()
        val openSessions = mutableListOf<JsonObject>()
        val usedValidationCodes = mutableSetOf<String>()
        /** Document id to the version (major.minor) the user accepted. */
        val acceptedTerms = mutableMapOf<String, String>()
        var receiptsSent = 0
        val pushSubscriptions = mutableListOf<JsonObject>()
        /** What the last profile update set: names and SMS choices (user_settings). */
        val profile = JsonObject()
        var paypalId: String? = null
        var gatedToken: String? = null
    }

    /** A quote waits for a session to start on it; sessionId names the session it extends. */
    class Quote(val userId: Long, val json: JsonObject, val sessionId: Long?, val expiresAt: Long)

    private val records = mutableMapOf<Long, Records>()
    val quotes = mutableMapOf<Long, Quote>()
    /** PCI tokens, each naming the user it was given to. */
    val pciTokens = mutableMapOf<String, Long>()
    private var nextId = 1000L

    @Synchronized
    fun newId(): Long = nextId++

    @Synchronized
    fun records(user: User): Records = records.getOrPut(user.id) { Records() }

    fun zone(id: Long): JsonObject? = seed.getAsJsonArray("zones").map { it.asJsonObject }.firstOrNull { it.get("id").asLong == id }

    /** How many sessions, of all users, run in the zone now. */
    @Synchronized
    fun parked(zoneId: Long): Int = records.values.sumOf { r ->
        r.sessions.count { it.getAsJsonObject("zone").get("id").asLong == zoneId && millis(it.get("end_time").asString) > now }
    }

    /** A zone's spaces, numbered 1 to its "spaces" count. */
    fun spaces(zone: JsonObject): List<JsonObject> {
        val zoneId = zone.get("id").asLong
        return (1..(zone.get("spaces")?.asInt ?: 0)).map { number ->
            JsonObject().apply {
                addProperty("id", zoneId * 1000 + number)
                addProperty("number", number.toString())
                addProperty("zone_id", zoneId)
                addProperty("is_open", zone.get("is_open").asBoolean)
            }
        }
    }

    /** The cheapest way to buy the minutes from the zone's rates: whole blocks of one rate. */
    fun price(zone: JsonObject, minutes: Long): Double = zone.getAsJsonArray("rates").map { it.asJsonObject }.minOf { rate ->
        val blocks = (minutes + rate.get("minutes").asLong - 1) / rate.get("minutes").asLong
        Math.round(blocks * rate.get("amount").asDouble * 100) / 100.0
    }

    /** In UTC, or in a zone's time zone (a real backend gives a session's times in its zone's offset). */
    fun time(millis: Long = now, zone: String = "UTC"): String =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.of(zone)))

    fun millis(time: String): Long = OffsetDateTime.parse(time, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli()

    companion object {
        fun load(file: File): State = State(JsonParser.parseString(file.readText()).asJsonObject)
    }
}

fun Iterable<JsonObject>.jsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }

/**
 * Matches "METHOD /path" against patterns such as "GET sessions/{}" after the handler's prefix;
 * gives the {} parts, or null for no match.
 */
fun Call.route(prefix: String, pattern: String): List<String>? {
    val (method, path) = pattern.split(" ", limit = 2)
    if (this.method != method || !this.path.startsWith(prefix)) return null
    val parts = this.path.removePrefix(prefix).trim('/').split("/")
    val wanted = path.trim('/').split("/")
    if (parts.size != wanted.size) return null
    val values = mutableListOf<String>()
    wanted.zip(parts).forEach { (w, p) -> if (w == "{}") values.add(p) else if (w != p) return null }
    return values
}
