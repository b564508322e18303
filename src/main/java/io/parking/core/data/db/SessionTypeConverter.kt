/*
 * Converts objects nested inside sessions (card, charging details, vehicle, zone, space, wallet)
 * to default Gson JSON for a single Room text column and back, with one write and read pair per
 * type. ParkingDb registers this object, so its @TypeConverter pairs apply to every entity in the
 * database. Each call creates its own Gson, so the methods share no state.
 */
package io.parking.core.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.session.opensession.ChargingDetails
import io.parking.core.data.space.Space
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.zone.Zone

object SessionTypeConverter {

    @TypeConverter
    @JvmStatic
    fun cardFromJson(value: String?): Card? {
        val listType = object : TypeToken<Card>(){}.type
        return Gson().fromJson<Card>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromCard(card: Card?): String {
        // A null card is stored as the four-character text null, not as SQL NULL, because the
        // return type is non-null.
        return Gson().toJson(card)
    }

    @TypeConverter
    @JvmStatic
    fun chargingDetailsFromJson(value: String?): ChargingDetails? {
        val listType = object : TypeToken<ChargingDetails>(){}.type
        return Gson().fromJson<ChargingDetails>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromChargingDetails(details: ChargingDetails?): String {
        return Gson().toJson(details)
    }

    @TypeConverter
    @JvmStatic
    fun vehicleFromJson(value: String?): Vehicle? {
        val listType = object : TypeToken<Vehicle>(){}.type
        return Gson().fromJson<Vehicle>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromVehicle(vehicle: Vehicle?): String {
        return Gson().toJson(vehicle)
    }

    /**
     * This Zone is io.parking.core.data.zone.Zone, a different class from OpenSessionDetails.Zone.
     * Room therefore sees two separate converter pairs rather than two pairs for one type.
     */
    @TypeConverter
    @JvmStatic
    fun zoneFromJson(value: String): Zone =
        Gson().fromJson(value, object : TypeToken<Zone>(){}.type)

    @TypeConverter
    @JvmStatic
    fun fromZone(data: Zone): String {
        return Gson().toJson(data)
    }

    @TypeConverter
    @JvmStatic
    fun spaceFromJson(value: String?): Space? {
        val listType = object : TypeToken<Space>(){}.type
        return Gson().fromJson<Space>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromSpace(space: Space?): String {
        return Gson().toJson(space)
    }

    @TypeConverter
    @JvmStatic
    fun walletFromJson(value: String?): Wallet? {
        val listType = object : TypeToken<Wallet>(){}.type
        return Gson().fromJson<Wallet>(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromWallet(wallet: Wallet?): String {
        return Gson().toJson(wallet)
    }
}
