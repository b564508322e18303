/*
 * Stores an OccupancyLevel as its constant name. Null passes through in both directions, and
 * valueOf throws on any name that no constant matches.
 */
package io.parking.core.data.zone

import androidx.room.TypeConverter

object OccupancyLevelTypeConverter {

    @JvmStatic
    @TypeConverter
    fun fromJsonString(s: String?): OccupancyLevel? {
        return s?.let { OccupancyLevel.valueOf(it) }
    }

    @JvmStatic
    @TypeConverter
    fun toJsonString(o: OccupancyLevel?): String? {
        return o?.toString()
    }
}
