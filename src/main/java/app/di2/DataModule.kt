/*
 * Builds the storage and shared infrastructure objects the data layer works with. These are a Room
 * database whose DAOs the getter methods hand out, private SharedPreferences and an encrypted
 * preference store, token and PCI payment repositories, dispatchers, a scheduler pool and a
 * Firebase Remote Config source. The class keeps no fields, so each provider returns whatever its
 * call yields and the caller decides how long results live. Dependencies arrive as parameters,
 * which sets the order: ParkingDb before any DAO getter, SharedPreferences before both token
 * repositories, and FirebaseRemoteConfig before its config source.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.room.Room

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.config.FirebaseRemoteConfigSource
import app.config.RemoteConfigSource

import app.support.DefaultDispatchers
import app.support.DispatcherProvider
import app.support.GateSessionChannel
import app.support.UserPreferences

import preferences.EncryptedPreferences

import io.parking.core.data.AppSchedulerPool
import io.parking.core.data.SchedulerPool
import io.parking.core.data.auth.PCITokenRepository
import io.parking.core.data.auth.PCITokenRepositoryImpl
import io.parking.core.data.auth.TokenRepository
import io.parking.core.data.auth.TokenRepositoryImpl
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.jurisdiction.JurisdictionDao
import io.parking.core.data.payments.PCIPaymentRepository
import io.parking.core.data.payments.PaymentTokenService
import io.parking.core.data.payments.cards.CardDao
import io.parking.core.data.query.QueryDao
import io.parking.core.data.quote.QuoteDao
import io.parking.core.data.session.SessionDao
import io.parking.core.data.session.opensession.OpenSessionDetailsDao
import io.parking.core.data.space.SpaceDao
import io.parking.core.data.termsconditions.TermsAndConditionsDao
import io.parking.core.data.user.UserDao
import io.parking.core.data.usersettings.SharedPrefsUserSettingsProvider
import io.parking.core.data.usersettings.UserSettingsProvider
import io.parking.core.data.vehicle.VehicleDao
import io.parking.core.data.wallet.OfferDao
import io.parking.core.data.wallet.WalletDao
import io.parking.core.data.wallet.WalletTransactionDao
import io.parking.core.data.zone.ZoneDao

class DataModule {

    /**
     * MODE_PRIVATE limits the file to this app. The same prefsName always maps to the same file,
     * so every component given preferences under one name reads and writes the same stored values.
     */
    fun getSharedPreferences(context: Context, prefsName: String): SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun provideUserSettingsProvider(utils: UserPreferences): UserSettingsProvider =
        SharedPrefsUserSettingsProvider(utils)

    /**
     * This name and the settings name below select two separate files. Changing either points
     * readers at a new, empty file and leaves the values already stored behind.
     */
    fun getPreferencesName(): String = "preferences"

    fun getSettingsPrefsName(): String = "PassportParkingSettings"

    fun getSecretKey(): String = "SECRET_KEY_PLACEHOLDER"

    /**
     * The name and key are passed through unchanged, and the final true flag is the same for every
     * store built here.
     */
    fun provideSecurePreferences(context: Context, name: String, key: String): EncryptedPreferences = EncryptedPreferences(context, name, key, true)

    /**
     * Each DAO getter only asks the given database for its accessor, so all DAOs obtained from one
     * ParkingDb work on the same database file.
     */
    fun getUserDao(db: ParkingDb): UserDao = db.userDao()

    fun getVehicleDao(db: ParkingDb): VehicleDao = db.vehicleDao()

    fun getCardDao(db: ParkingDb): CardDao = db.cardDao()

    fun getZoneDao(db: ParkingDb): ZoneDao = db.zoneDao()

    fun getSpaceDao(db: ParkingDb): SpaceDao = db.spaceDao()

    fun getWalletDao(db: ParkingDb): WalletDao = db.walletsDao()

    fun getWalletTransactionDao(db: ParkingDb): WalletTransactionDao = db.walletTransactionDao()

    fun getTermsDao(db: ParkingDb): TermsAndConditionsDao = db.termsDao()

    fun getQuoteDao(db: ParkingDb): QuoteDao = db.quoteDao()

    fun getSessionDao(db: ParkingDb): SessionDao = db.sessionDao()

    fun getOfferDao(db: ParkingDb): OfferDao = db.offersDao()

    fun getOpenSessionDetailsDao(db: ParkingDb): OpenSessionDetailsDao = db.gatedSessionDetailsDao()

    fun getQueryDao(db: ParkingDb): QueryDao = db.queryDao()

    fun getJurisdictionDao(db: ParkingDb): JurisdictionDao = db.jurisdictionDao()

    /**
     * Opens parking_v3.db with fallbackToDestructiveMigration. A schema version change that has no
     * Migration then drops and recreates the tables, deleting every row stored through these DAOs
     * instead of failing to open.
     */
    fun provideParkingDb(app: Application): ParkingDb = Room.databaseBuilder(app, ParkingDb::class.java, "parking_v3.db").fallbackToDestructiveMigration().build()

    fun providePciPaymentRepository(contextProvider: DispatcherProvider, service: PaymentTokenService) =
        PCIPaymentRepository(contextProvider, service)

    fun providePciTokenRepository(sharedPreferences: SharedPreferences): PCITokenRepository =
        PCITokenRepositoryImpl(sharedPreferences)

    fun provideSchedulerPool(): SchedulerPool = AppSchedulerPool()

    fun provideTokenRepository(sharedPreferences: SharedPreferences) : TokenRepository = TokenRepositoryImpl(sharedPreferences)

    fun provideGateSessionChannel() = GateSessionChannel()

    fun provideContextProvider() : DispatcherProvider = DefaultDispatchers()

    /**
     * getInstance returns the default Firebase app's shared Remote Config object, so repeated
     * calls hand back the same instance.
     */
    fun provideRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun provideRemoteConfigSource(remoteConfig: FirebaseRemoteConfig): RemoteConfigSource =
        FirebaseRemoteConfigSource(remoteConfig)
}
