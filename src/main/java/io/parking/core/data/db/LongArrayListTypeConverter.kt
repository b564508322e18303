/*
 * Stores an ArrayList<Long> in one Room text column as a JSON array such as [3,7] and reads it
 * back; neither method accepts null.
 */
package io.parking.core.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LongArrayListTypeConverter {

    @TypeConverter
    @JvmStatic
    fun fromString(value: String): ArrayList<Long> {
        // The TypeToken keeps Long as the element type, so Gson returns Long values rather than
        // Doubles.
        val listType = object : TypeToken<ArrayList<Long>>(){}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: ArrayList<Long>): String {
        return Gson().toJson(list)
    }
}
