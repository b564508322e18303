/*
 * Gson adapter that maps a transaction type to and from its value string. It acts only on a Gson
 * instance where it has been registered.
 */
package io.parking.core.data.session

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Reads and writes a transaction type as its value ("initial"); an unknown value reads as null. */
class TransactionTypeTypeAdapter : JsonDeserializer<Transaction.TransactionType?>, JsonSerializer<Transaction.TransactionType> {

    /**
     * Compares json.asString with each value exactly and case-sensitively, so "Initial" reads as
     * null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Transaction.TransactionType? =
        Transaction.TransactionType.values().firstOrNull { it.value == json.asString }

    /**
     * For example, EARLY_EXIT is written as "early_exit".
     */
    override fun serialize(src: Transaction.TransactionType, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.value)
}
