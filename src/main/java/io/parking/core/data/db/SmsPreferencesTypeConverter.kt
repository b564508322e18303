/*
 * Maps SmsPreferences to its stored value string and back; a null preference is written as
 * NEVER_SET's value, and a NULL column reads back as NEVER_SET.
 */
package io.parking.core.data.db

import androidx.room.TypeConverter
import io.parking.core.data.user.SmsPreferences

object SmsPreferencesTypeConverter {
    @TypeConverter
    @JvmStatic
    fun toSmsPreferences(value: String?): SmsPreferences =
        value?.let {
            SmsPreferences.parse(it)
        } ?: SmsPreferences.NEVER_SET

    @TypeConverter
    @JvmStatic
    fun fromSmsPreferences(value: SmsPreferences?): String? =
        value?.value ?: SmsPreferences.NEVER_SET.value
}
