/*
 * Gives Room paired converters that write Offer and ChargeOptions values, single or in lists, as
 * Gson JSON text and read them back. Each reader must parse what its writer emits.
 */
package io.parking.core.data.wallet

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a wallet's offer and an offer's load amounts as JSON text columns. */
object WalletTypeConverter {

    @TypeConverter
    @JvmStatic
    fun offerFromJson(value: String?): Offer? = Gson().fromJson(value, Offer::class.java)

    @TypeConverter
    @JvmStatic
    fun fromOffer(offer: Offer?): String? = Gson().toJson(offer)

    @TypeConverter
    @JvmStatic
    fun chargeOptionsFromJson(value: String?): ChargeOptions? = Gson().fromJson(value, ChargeOptions::class.java)

    @TypeConverter
    @JvmStatic
    fun fromChargeOptions(options: ChargeOptions?): String? = Gson().toJson(options)

    /**
     * The TypeToken keeps the element type, which erasure would lose; without it the elements
     * would come back as maps.
     */
    @TypeConverter
    @JvmStatic
    fun chargeOptionsListFromJson(value: String?): ArrayList<ChargeOptions>? =
        Gson().fromJson(value, object : TypeToken<ArrayList<ChargeOptions>>() {}.type)

    @TypeConverter
    @JvmStatic
    fun fromChargeOptionsList(list: ArrayList<ChargeOptions>?): String? = Gson().toJson(list)
}
