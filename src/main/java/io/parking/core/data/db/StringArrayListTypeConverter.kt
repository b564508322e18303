/*
 * Stores an ArrayList<String> in one Room text column as a JSON array, for example ["a","b"], and
 * reads it back; both methods accept non-null arguments only.
 */
package io.parking.core.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object StringArrayListTypeConverter {

    @TypeConverter
    @JvmStatic
    fun fromString(value: String): ArrayList<String> {
        val listType = object : TypeToken<ArrayList<String>>(){}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: ArrayList<String>): String {
        return Gson().toJson(list)
    }
}
