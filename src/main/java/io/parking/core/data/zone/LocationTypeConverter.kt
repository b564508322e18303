/*
 * Room type converters that keep a zone's Location in one text column as Gson JSON. Unlike the
 * list converters, both methods take a non-null value.
 */
package io.parking.core.data.zone


import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object LocationTypeConverter {

    @JvmStatic
    @TypeConverter
    fun fromJsonString(value: String): Location {
        return Gson().fromJson<Location>(
                value, object : TypeToken<Location>() {}.type
        )
    }

    @JvmStatic
    @TypeConverter
    fun toJsonString(value: Location): String {
        return Gson().toJson(value)
    }
}
