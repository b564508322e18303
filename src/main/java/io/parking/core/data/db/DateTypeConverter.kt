/*
 * Lets Room store OffsetDateTime columns as ISO offset date-time text and parse them back, keeping
 * the original offset in the text; both directions return null for null input.
 */
package io.parking.core.data.db

import androidx.room.TypeConverter
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

object DateTypeConverter {

    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @TypeConverter
    @JvmStatic
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        return value?.let { formatter.parse(value, OffsetDateTime::from) }
    }

    @TypeConverter
    @JvmStatic
    fun fromOffsetDateTime(date: OffsetDateTime?): String? {
        return date?.let { date.format(formatter) }
    }
}
