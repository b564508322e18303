/*
 * Gson adapter that reads an SMS choice from either a boolean or its string value and always
 * writes the string value back.
 */
package io.parking.core.data.user

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Reads an SMS choice from its value or from a boolean; writes its value. */
class SmsPreferencesTypeAdapter : JsonDeserializer<SmsPreferences>, JsonSerializer<SmsPreferences> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SmsPreferences {
        // An object or array is not a primitive, so this throws for it.
        val value = json.asJsonPrimitive
        // Booleans map to ENABLED or DISABLED; any other primitive is read as a string, so
        // "disabled" gives DISABLED and an unknown string or a number gives NEVER_SET.
        return if (value.isBoolean) SmsPreferences.parse(value.asBoolean) else SmsPreferences.parse(value.asString)
    }

    override fun serialize(src: SmsPreferences, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.value)
}
