// Backend replacement (stand-in for the app's REST backend): one request and its reply, as the
// handlers see them.
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val body: JsonElement,
    /** The token after "Bearer " in the Authorization header, if any. */
    val bearer: String?
) {
    val json: JsonObject get() = if (body.isJsonObject) body.asJsonObject else JsonObject()

    fun string(name: String): String? = json.get(name)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        fun parse(text: String): JsonElement = if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
    }
}

class Reply(val status: Int, val body: JsonElement? = null, val html: String? = null) {
    companion object {
        /** A web page, for the pages the app opens in a web view. */
        fun html(status: Int, page: String) = Reply(status, null, page)
        fun ok(body: JsonElement) = Reply(200, body)
        fun noContent() = Reply(204)
        fun error(status: Int, message: String) = Reply(status, JsonObject().apply { addProperty("message", message) })
    }
}

/**
 * Serves the paths under [prefix]; answers null for a path or method it does not know.
 */
interface Handler {
    val prefix: String
    fun handle(call: Call): Reply?
}
