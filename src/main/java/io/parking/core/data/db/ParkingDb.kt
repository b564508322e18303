/*
 * Declares the app's single Room database: the entity classes that become its tables, the type
 * converters that flatten dates and nested objects into columns, and one accessor per DAO. Room
 * generates the concrete subclass, so callers build an instance through Room's builder. They then
 * reach the tables only through these abstract DAO methods, whose implementations Room also
 * generates.
 */
package io.parking.core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.parking.core.data.jurisdiction.Jurisdiction
import io.parking.core.data.jurisdiction.JurisdictionDao
import io.parking.core.data.jurisdiction.SubdivisionListTypeConverter
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.payments.cards.CardDao
import io.parking.core.data.query.QueryResult
import io.parking.core.data.query.QueryDao
import io.parking.core.data.quote.Quote
import io.parking.core.data.quote.QuoteDao
import io.parking.core.data.session.Session
import io.parking.core.data.session.SessionDao
import io.parking.core.data.session.opensession.OpenSessionDetails
import io.parking.core.data.session.opensession.OpenSessionDetailsDao
import io.parking.core.data.space.Space
import io.parking.core.data.space.SpaceDao
import io.parking.core.data.termsconditions.TermsAndConditions
import io.parking.core.data.termsconditions.TermsAndConditionsDao
import io.parking.core.data.user.User
import io.parking.core.data.user.UserDao
import io.parking.core.data.vehicle.Vehicle
import io.parking.core.data.vehicle.VehicleDao
import io.parking.core.data.wallet.Offer
import io.parking.core.data.wallet.OfferDao
import io.parking.core.data.wallet.Wallet.Transaction
import io.parking.core.data.wallet.Wallet
import io.parking.core.data.wallet.WalletDao
import io.parking.core.data.wallet.WalletTransactionDao
import io.parking.core.data.wallet.WalletTypeConverter
import io.parking.core.data.zone.Zone
import io.parking.core.data.zone.ZoneDao

/**
 * At version 1 there are no migrations, so any change to a listed entity's fields alters the
 * schema and needs a version bump plus a migration or fallback in the builder. Transaction is the
 * imported Wallet.Transaction, so that type gets a table; OpenSessionDetails.Transaction is stored
 * only as JSON through a converter.
 */
@Database(
    entities = [Jurisdiction::class, Session::class, Zone::class, Space::class, Wallet::class, User::class,
        QueryResult::class, Quote::class, Card::class, Vehicle::class,
        Offer::class, Transaction::class, TermsAndConditions::class, OpenSessionDetails::class], version = 1, exportSchema = true
)
/**
 * Converters listed here apply to every entity and DAO in this database. Vehicle's is
 * SessionTypeConverter's; GatedSessionDetailsTypeConverter has methods for it that write the same
 * plain Gson JSON.
 */
@TypeConverters(
    DateTypeConverter::class, StringArrayListTypeConverter::class, LongArrayListTypeConverter::class,
    SessionTypeConverter::class, GatedSessionDetailsTypeConverter::class, SubdivisionListTypeConverter::class,
    SmsPreferencesTypeConverter::class, WalletTypeConverter::class
)
abstract class ParkingDb : RoomDatabase() {
    abstract fun cardDao(): CardDao
    abstract fun jurisdictionDao(): JurisdictionDao
    abstract fun zoneDao(): ZoneDao
    abstract fun spaceDao(): SpaceDao
    abstract fun walletsDao(): WalletDao
    abstract fun walletTransactionDao(): WalletTransactionDao
    abstract fun userDao(): UserDao
    abstract fun queryDao(): QueryDao
    abstract fun quoteDao(): QuoteDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun sessionDao(): SessionDao
    abstract fun offersDao(): OfferDao
    abstract fun termsDao(): TermsAndConditionsDao
    abstract fun gatedSessionDetailsDao(): OpenSessionDetailsDao
}
