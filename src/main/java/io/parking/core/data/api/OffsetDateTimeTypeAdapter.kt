/*
 * Lets Gson read and write OffsetDateTime values as ISO-8601 strings that keep their offset.
 */
package io.parking.core.data.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

class OffsetDateTimeTypeAdapter : JsonDeserializer<OffsetDateTime>, JsonSerializer<OffsetDateTime> {

  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetDateTime {
    try {
      // Only a target type of exactly OffsetDateTime is accepted; any other type throws
      // IllegalArgumentException, which the catch below does not convert.
      return when (typeOfT) {
        OffsetDateTime::class.java -> OffsetDateTime.parse(json.asJsonPrimitive?.asString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        else -> throw IllegalArgumentException("Unexpected Date Format: $typeOfT")
      }
    } catch (e: DateTimeParseException) {
      // Parse failures are rethrown as JsonParseException, so Gson reports them as malformed JSON.
      throw JsonParseException(e)
    }
  }

  override fun serialize(src: OffsetDateTime, typeOfSrc: Type, context: JsonSerializationContext?): JsonElement {
    // The output keeps the value's own offset rather than converting it to UTC.
    return JsonPrimitive(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(src))
  }
}
