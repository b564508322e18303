/*
 * Room type converters that keep a zone's list of Notification objects in one text column as Gson
 * JSON, using a TypeToken for the element type.
 */
package io.parking.core.data.zone

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object NotificationTypeConverter {

    @JvmStatic
    @TypeConverter
    fun fromJsonString(s: String?) = Gson().fromJson<ArrayList<Notification>>(
            s, object : TypeToken<ArrayList<Notification>>() {}.type
    )

    @JvmStatic
    @TypeConverter
    fun toJsonString(list: ArrayList<Notification>?): String = Gson().toJson(list)
}
