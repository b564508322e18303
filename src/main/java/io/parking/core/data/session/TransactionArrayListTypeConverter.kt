/*
 * Room converter pair that stores a transaction list as JSON text, using a new default Gson on
 * each call. A null column read through fromString gives null.
 */
package io.parking.core.data.session

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a session's transactions as one JSON text column. */
object TransactionArrayListTypeConverter {

    @TypeConverter
    @JvmStatic
    fun fromString(value: String?): ArrayList<Transaction>? =
        Gson().fromJson(value, object : TypeToken<ArrayList<Transaction>>() {}.type)

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: ArrayList<Transaction>?): String? = Gson().toJson(list)
}
