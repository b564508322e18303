/*
 * Room type converters that keep a list of charging zones in one text column as Gson JSON. The
 * TypeToken supplies the generic element type for decoding.
 */
package io.parking.core.data.zone

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChargingZoneConverter {

    @JvmStatic
    @TypeConverter
    fun fromJsonString(s: String?) = Gson().fromJson<ArrayList<Zone.ChargingZone>>(
            s, object : TypeToken<ArrayList<Zone.ChargingZone>>() {}.type
    )

    @JvmStatic
    @TypeConverter
    fun toJsonString(list: ArrayList<Zone.ChargingZone>?): String = Gson().toJson(list)
}
