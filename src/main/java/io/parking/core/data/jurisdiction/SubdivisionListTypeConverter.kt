/*
 * Stores a nullable ArrayList<Subdivision> as JSON text in one Room column. A null list is written
 * as the text null, and null or empty text reads back as null.
 */
package io.parking.core.data.jurisdiction

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SubdivisionListTypeConverter {

    @TypeConverter
    @JvmStatic
    fun fromString(value: String?): ArrayList<Subdivision>? {
        val listType = object : TypeToken<ArrayList<Subdivision>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: ArrayList<Subdivision>?): String? {
        return Gson().toJson(list)
    }
}
