package io.parking.core.data.api

import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * Reads "message" from a JSON error body such as {"message": "Invalid PIN"}; any other body gives
 * null.
 */
class BasicErrorParser : ErrorParser {
    override fun getError(body: String): String? {
        val json = try {
            JsonParser.parseString(body)
        } catch (e: JsonParseException) {
            return null
        }
        if (!json.isJsonObject) return null
        val message = json.asJsonObject.get("message")
        return if (message != null && message.isJsonPrimitive) message.asString else null
    }
}
