/*
 * Turns a list of line items into JSON text and back with Gson, making a new Gson on each call.
 */
package io.parking.core.data.lineitem

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LineItemArrayListTypeConverter {
    @JvmStatic
    fun fromArrayList(list: ArrayList<LineItem>): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @JvmStatic
    fun fromString(value: String): ArrayList<LineItem> {
        // The TypeToken subclass keeps the generic element type, so Gson builds LineItem objects.
        val listType = object : TypeToken<ArrayList<LineItem>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
