/*
 * Converts the nested parts of an open-session record (transactions, metadata, zone, wallet info,
 * payment, total fees, vehicle) to plain Gson JSON text for a single Room column, and converts
 * that text back. Each write method has a matching read method that uses a TypeToken, so Gson
 * knows the full target type. Every call builds its own Gson instance, so no state is shared and
 * the calls can run in any order.
 */
package io.parking.core.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.vehicle.Vehicle

object GatedSessionDetailsTypeConverter {

    @TypeConverter
    @JvmStatic
    fun transactionFromJson(value: String?): ArrayList<OpenSessionDetails.Transaction>? {
        // The anonymous TypeToken subclass keeps the ArrayList element type at runtime. A plain
        // class literal would lose it to erasure, and Gson would then fill the list with generic
        // maps instead of Transaction objects.
        val listType = object : TypeToken<ArrayList<OpenSessionDetails.Transaction>>(){}.type
        // A null value or empty text makes Gson return null, which fits the nullable return type.
        return Gson().fromJson<ArrayList<OpenSessionDetails.Transaction>>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromTransaction(list: ArrayList<OpenSessionDetails.Transaction>?): String {
        // The return type is non-null, so a null list is stored as the text null rather than SQL
        // NULL. Reading that text back gives null again.
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun metaDataFromJson(value: String?): OpenSessionDetails.MetaData? {
        val listType = object : TypeToken<OpenSessionDetails.MetaData>(){}.type
        return Gson().fromJson<OpenSessionDetails.MetaData>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromMetaData(data: OpenSessionDetails.MetaData?): String {
        return Gson().toJson(data)
    }

    /**
     * Unlike the other pairs in this object, the zone pair takes and returns only non-null types.
     */
    @TypeConverter
    @JvmStatic
    fun zoneFromJson(value: String): OpenSessionDetails.Zone =
        Gson().fromJson(value, object : TypeToken<OpenSessionDetails.Zone>(){}.type)

    @TypeConverter
    @JvmStatic
    fun fromZone(data: OpenSessionDetails.Zone): String {
        return Gson().toJson(data)
    }

    @TypeConverter
    @JvmStatic
    fun walletInfoFromJson(value: String?): OpenSessionDetails.WalletInfo? {
        val listType = object : TypeToken<OpenSessionDetails.WalletInfo>(){}.type
        return Gson().fromJson<OpenSessionDetails.WalletInfo>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromWalletInfo(info: OpenSessionDetails.WalletInfo?): String {
        return Gson().toJson(info)
    }

    @TypeConverter
    @JvmStatic
    fun paymentFromJson(value: String?): OpenSessionDetails.Payment? {
        val listType = object : TypeToken<OpenSessionDetails.Payment>(){}.type
        return Gson().fromJson<OpenSessionDetails.Payment>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromPayment(payment: OpenSessionDetails.Payment?): String {
        return Gson().toJson(payment)
    }

    @TypeConverter
    @JvmStatic
    fun totalFeesFromJson(value: String?): OpenSessionDetails.TotalFees? {
        val listType = object : TypeToken<OpenSessionDetails.TotalFees>(){}.type
        return Gson().fromJson<OpenSessionDetails.TotalFees>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromTotalFees(fees: OpenSessionDetails.TotalFees?): String {
        return Gson().toJson(fees)
    }

    /**
     * This writes the same default Gson JSON as SessionTypeConverter's Vehicle converters, so
     * either can read what the other wrote. Room takes those as the database's Vehicle conversion
     * (it refuses two for one type); the open-session DAO calls these directly.
     */
    @JvmStatic
    fun vehicleFromJson(value: String?): Vehicle? {
        val listType = object : TypeToken<Vehicle>(){}.type
        return Gson().fromJson<Vehicle>(value, listType)
    }

    @JvmStatic
    fun fromVehicle(vehicle: Vehicle?): String {
        return Gson().toJson(vehicle)
    }
}
