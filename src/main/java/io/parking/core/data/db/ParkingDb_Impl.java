/*
 * Builds the app's Room SQLite database at schema version 1 with fourteen tables and hands out
 * fourteen lazily created DAOs. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates the tables and stamps the identity hash. Room calls these hooks as SQLite
 * creates, upgrades or opens the file. The table names must agree across the CREATE statements,
 * the drop list, the validation maps, the invalidation tracker list and clearAllTables. The DAO
 * getters share the database object as their lock and cache each DAO in a volatile field.
 */
package io.parking.core.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import io.parking.core.data.payments.cards.CardDao;
import io.parking.core.data.payments.cards.CardDao_Impl;
import io.parking.core.data.jurisdiction.JurisdictionDao;
import io.parking.core.data.jurisdiction.JurisdictionDao_Impl;
import io.parking.core.data.zone.ZoneDao;
import io.parking.core.data.zone.ZoneDao_Impl;
import io.parking.core.data.space.SpaceDao;
import io.parking.core.data.space.SpaceDao_Impl;
import io.parking.core.data.wallet.WalletDao;
import io.parking.core.data.wallet.WalletDao_Impl;
import io.parking.core.data.wallet.WalletTransactionDao;
import io.parking.core.data.wallet.WalletTransactionDao_Impl;
import io.parking.core.data.user.UserDao;
import io.parking.core.data.user.UserDao_Impl;
import io.parking.core.data.query.QueryDao;
import io.parking.core.data.query.QueryDao_Impl;
import io.parking.core.data.quote.QuoteDao;
import io.parking.core.data.quote.QuoteDao_Impl;
import io.parking.core.data.vehicle.VehicleDao;
import io.parking.core.data.vehicle.VehicleDao_Impl;
import io.parking.core.data.session.SessionDao;
import io.parking.core.data.session.SessionDao_Impl;
import io.parking.core.data.wallet.OfferDao;
import io.parking.core.data.wallet.OfferDao_Impl;
import io.parking.core.data.termsconditions.TermsAndConditionsDao;
import io.parking.core.data.termsconditions.TermsAndConditionsDao_Impl;
import io.parking.core.data.session.opensession.OpenSessionDetailsDao;
import io.parking.core.data.session.opensession.OpenSessionDetailsDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape of Room 2.3's generated code; Room finds it by name (ParkingDb + "_Impl").
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParkingDb_Impl extends ParkingDb {
  // Each DAO field stays null until its getter first runs. Because the field is volatile, the
  // getter's unlocked null check sees a fully built DAO once another thread has published it.
  private volatile CardDao _cardDao;

  private volatile JurisdictionDao _jurisdictionDao;

  private volatile ZoneDao _zoneDao;

  private volatile SpaceDao _spaceDao;

  // The field name is plural to match the walletsDao getter; it holds a WalletDao_Impl.
  private volatile WalletDao _walletsDao;

  private volatile WalletTransactionDao _walletTransactionDao;

  private volatile UserDao _userDao;

  private volatile QueryDao _queryDao;

  private volatile QuoteDao _quoteDao;

  private volatile VehicleDao _vehicleDao;

  private volatile SessionDao _sessionDao;

  // Also named in the plural, matching offersDao; it holds an OfferDao_Impl.
  private volatile OfferDao _offersDao;

  private volatile TermsAndConditionsDao _termsDao;

  // Holds an OpenSessionDetailsDao even though the name says gatedSessionDetails.
  private volatile OpenSessionDetailsDao _gatedSessionDetailsDao;

  // Room calls this once while building the database. The helper it returns has not opened the
  // file yet, so the first readable or writable access is what drives the delegate callbacks
  // below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version handed to SQLite. The two strings are the identity hash and
    // the legacy hash: a hash stored in room_master_table that equals either one lets the open
    // proceed, and any other value makes Room refuse the file. RoomOpenHelper routes SQLite's
    // create, upgrade and open events to the methods of this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a new file, and also right after dropAllTables when a destructive fallback
      // happens. IF NOT EXISTS keeps a rerun over existing tables from failing. No statement
      // declares foreign keys or indices, which matches the empty sets used in validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // jurisdictions is keyed by its text code; name and updated are required and subdivisions
        // may be null. Any change here must be mirrored in the four-column map in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `jurisdictions` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `subdivisions` TEXT, `updated` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        // sessions has 19 columns keyed by integer id. currency, fees, id, startTime, total,
        // user_id and zone are NOT NULL; every other column accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`card` TEXT, `wallet` TEXT, `thirdParty` TEXT, `currency` TEXT NOT NULL, `endTime` TEXT, `fees` TEXT NOT NULL, `id` INTEGER NOT NULL, `platformSessionId` TEXT, `chargingDetails` TEXT, `initialPurchasedEndTime` TEXT, `purchasedEndTime` TEXT, `space` TEXT, `startTime` TEXT NOT NULL, `total` REAL NOT NULL, `transactions` TEXT, `user_id` INTEGER NOT NULL, `zone` TEXT NOT NULL, `vehicle` TEXT, `entryexittype` TEXT, PRIMARY KEY(`id`))");
        // zones has 35 columns keyed by integer id. Only id, nearby, number, paymentMethods,
        // timeZone, isOpen and updated are NOT NULL. isOpen and open are separate columns, the
        // first required and the second nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `zones` (`id` INTEGER NOT NULL, `uuid` TEXT, `info` TEXT, `type` TEXT, `nearby` INTEGER NOT NULL, `name` TEXT, `number` TEXT NOT NULL, `notifications` TEXT, `operatorName` TEXT, `phoneNumber` TEXT, `paymentMethods` TEXT NOT NULL, `chargingZones` TEXT, `timeZone` TEXT NOT NULL, `isOpen` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `address` TEXT, `cc` TEXT, `city` TEXT, `country` TEXT, `lat` REAL, `lng` REAL, `postalCode` TEXT, `state` TEXT, `alphaNumericSpacesEnabled` INTEGER, `extensionsEnabled` INTEGER, `stopParkingEnabled` INTEGER, `smsEnabled` INTEGER, `smsReceiptsEnabledByDefault` INTEGER, `smsRemindersEnabledByDefault` INTEGER, `parkingEnabled` INTEGER, `isCommercial` INTEGER, `open` INTEGER, `spacesOccupied` INTEGER, `spacesTotal` INTEGER, `occupancyLevel` TEXT, PRIMARY KEY(`id`))");
        // spaces refers to a zone through zoneId, which is INTEGER NOT NULL but not a foreign key,
        // so SQLite does not tie these rows to zones or cascade deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spaces` (`id` INTEGER NOT NULL, `number` TEXT NOT NULL, `zoneId` INTEGER NOT NULL, `spacePolicy` TEXT, `isOpen` INTEGER NOT NULL, `notifications` TEXT, `updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // In wallets, balance and rechargeAmount are required REAL values and offer is required
        // TEXT; card and thirdParty may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallets` (`id` INTEGER NOT NULL, `balance` REAL NOT NULL, `rechargeAmount` REAL NOT NULL, `autoRecharge` INTEGER NOT NULL, `card` TEXT, `thirdParty` TEXT, `offer` TEXT NOT NULL, `updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // In users, only id and updated are NOT NULL; every other column may be left null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `email` TEXT, `phone` TEXT, `loginType` TEXT, `paypalId` TEXT, `smsReceiptPrefs` TEXT, `smsReminderPrefs` TEXT, `userToken` TEXT, `updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // query_results has a two-column key, so rows ("a","x") and ("a","y") can coexist, while a
        // second ("a","x") conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `query_results` (`key` TEXT NOT NULL, `query` TEXT NOT NULL, `itemIds` TEXT NOT NULL, `totalCount` INTEGER, `next` INTEGER, PRIMARY KEY(`key`,`query`))");
        // In quotes, zoneId is required, while startTime, endTime, spaceId, vehicleId, currency
        // and paymentOptions may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quotes` (`id` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `zoneId` INTEGER NOT NULL, `timezone` TEXT, `passportIsMerchantOfRecord` INTEGER NOT NULL, `spaceId` INTEGER, `vehicleId` INTEGER, `currency` TEXT, `paymentOptions` TEXT, PRIMARY KEY(`id`))");
        // updated is the only column in the fourteen tables with a DEFAULT. An insert that omits
        // it stores 0 instead of failing NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `name` TEXT, `bin` TEXT, `tail` TEXT NOT NULL, `type` TEXT NOT NULL, `postalCode` TEXT, `isDefault` INTEGER, `updated` INTEGER NOT NULL DEFAULT '0', PRIMARY KEY(`id`))");
        // In vehicles, licensePlateNumber is required; the three jurisdiction_ columns are
        // nullable TEXT kept in this table rather than linked to jurisdictions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER NOT NULL, `nickname` TEXT, `licensePlateNumber` TEXT NOT NULL, `jurisdiction_name` TEXT, `jurisdiction_countryCode` TEXT, `jurisdiction_subdivision` TEXT, `updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column of offers is NOT NULL, so any null value makes an insert fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `currency` TEXT NOT NULL, `initialCharge` TEXT NOT NULL, `chargeOptions` TEXT NOT NULL, `paymentMethods` TEXT NOT NULL, `updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column of wallet_transactions is NOT NULL. walletId points at a wallet only by
        // value, since no foreign key is declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wallet_transactions` (`id` INTEGER NOT NULL, `walletId` INTEGER NOT NULL, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `newBalance` REAL NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // terms is keyed by a text id rather than an integer; major and minor are required
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `terms` (`environment` TEXT, `source` TEXT, `type` TEXT, `id` TEXT NOT NULL, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `content` TEXT, `title` TEXT, `updated` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // sessions_gated has 23 columns keyed by a text id. Only totalDuration, zone, startTime,
        // payment and id are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sessions_gated` (`facilitatorClientName` TEXT, `createdAt` TEXT, `totalDuration` REAL NOT NULL, `facilitatorName` TEXT, `transactions` TEXT, `zone` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT, `accountId` TEXT, `boundOperatorId` TEXT, `facilitatorClientId` TEXT, `zoneId` TEXT, `entryExitType` TEXT, `updatedAt` TEXT, `legacyUserId` TEXT, `payment` TEXT NOT NULL, `facilitatorId` TEXT, `totalFees` TEXT, `metaData` TEXT, `id` TEXT NOT NULL, `referenceId` TEXT, `facilitatorUserId` TEXT, `vehicle` TEXT, PRIMARY KEY(`id`))");
        // dropAllTables never drops this table, and IF NOT EXISTS lets a rerun after a destructive
        // fallback reuse it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 overwrites the stored hash instead of adding a
        // second row. This literal must equal the hashes passed to RoomOpenHelper, or the next
        // open fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24f8ba15412b63fe8f8570d579946cf3')");
      }

      // Used when an upgrade has no migration path and the builder permits destructive fallback.
      // It drops the fourteen tables but leaves room_master_table for createAllTables to
      // overwrite, then tells each callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The same fourteen names as in createAllTables. A table left off this list would survive
        // a destructive fallback with its old rows.
        _db.execSQL("DROP TABLE IF EXISTS `jurisdictions`");
        _db.execSQL("DROP TABLE IF EXISTS `sessions`");
        _db.execSQL("DROP TABLE IF EXISTS `zones`");
        _db.execSQL("DROP TABLE IF EXISTS `spaces`");
        _db.execSQL("DROP TABLE IF EXISTS `wallets`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `query_results`");
        _db.execSQL("DROP TABLE IF EXISTS `quotes`");
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
        _db.execSQL("DROP TABLE IF EXISTS `vehicles`");
        _db.execSQL("DROP TABLE IF EXISTS `offers`");
        _db.execSQL("DROP TABLE IF EXISTS `wallet_transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `terms`");
        _db.execSQL("DROP TABLE IF EXISTS `sessions_gated`");
        // mCallbacks is null when no callback was added through the builder, hence the check; the
        // size is read once before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables are created and the identity hash is stamped, so callbacks see the
      // complete schema of a new file.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before tracker setup and callbacks, so any work started from them runs
        // on this connection.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection, so later writes to
        // the listed tables can reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations run, this removes any FTS content-sync triggers Room made. None of
        // these fourteen tables is an FTS table, so it normally finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because the schema has no FTS tables or views to rebuild after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // RoomOpenHelper calls this after migrations and when a file lacks room_master_table; a
      // false result stops the open with the Expected/Found text. Tables are checked in creation
      // order and the first mismatch returns, so one report names a single table even when several
      // differ.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entry is Column(name, type, notNull, primaryKeyPosition, defaultValue, origin).
        // Position 0 means the column is not part of the key and 1 means it is the first key
        // column. The initial capacity equals the column count, here 4, and only sizes the map.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(4);
        // Worked check: code is TEXT, notNull true and key position 1, exactly as "TEXT NOT NULL"
        // with PRIMARY KEY(`code`) declares. If the CREATE line dropped NOT NULL, read() would
        // report false and validation would fail.
        _columns.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("subdivisions", new TableInfo.Column("subdivisions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The sets are empty because the tables declare no foreign keys or indices. TableInfo.read
        // reports the real ones, so adding an index in SQL without listing it here fails
        // validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("jurisdictions", _columns, _foreignKeys, _indices);
        // Reads the columns, keys and indices that SQLite reports for the table now on disk. A
        // missing table yields no columns and cannot equal the expected info.
        final TableInfo _existing = TableInfo.read(_db, "jurisdictions");
        // Map keys compare as written, so every column name here must match the CREATE statement
        // exactly, including case.
        if (! _info.equals(_existing)) {
          // The text before the period only labels the report; the comparison itself uses the two
          // TableInfo objects.
          return new RoomOpenHelper.ValidationResult(false, "jurisdictions(Jurisdiction).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        // Nineteen columns. entryexittype is all lower case here to match its CREATE text, whereas
        // sessions_gated spells it entryExitType; each must stay as its own table writes it.
        final HashMap<String, TableInfo.Column> _columns1 = new HashMap<String, TableInfo.Column>(19);
        _columns1.put("card", new TableInfo.Column("card", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("wallet", new TableInfo.Column("wallet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("thirdParty", new TableInfo.Column("thirdParty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("fees", new TableInfo.Column("fees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("platformSessionId", new TableInfo.Column("platformSessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("chargingDetails", new TableInfo.Column("chargingDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("initialPurchasedEndTime", new TableInfo.Column("initialPurchasedEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("purchasedEndTime", new TableInfo.Column("purchasedEndTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("space", new TableInfo.Column("space", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("total", new TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("transactions", new TableInfo.Column("transactions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("zone", new TableInfo.Column("zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("vehicle", new TableInfo.Column("vehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns1.put("entryexittype", new TableInfo.Column("entryexittype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info1 = new TableInfo("sessions", _columns1, _foreignKeys1, _indices1);
        final TableInfo _existing1 = TableInfo.read(_db, "sessions");
        if (! _info1.equals(_existing1)) {
          return new RoomOpenHelper.ValidationResult(false, "sessions(Session).\n"
                  + " Expected:\n" + _info1 + "\n"
                  + " Found:\n" + _existing1);
        }
        // Thirty-five columns, the largest map. open and isOpen are distinct keys with different
        // nullability, and lat and lng are nullable REAL.
        final HashMap<String, TableInfo.Column> _columns2 = new HashMap<String, TableInfo.Column>(35);
        _columns2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("info", new TableInfo.Column("info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("nearby", new TableInfo.Column("nearby", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("notifications", new TableInfo.Column("notifications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("paymentMethods", new TableInfo.Column("paymentMethods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("chargingZones", new TableInfo.Column("chargingZones", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("alphaNumericSpacesEnabled", new TableInfo.Column("alphaNumericSpacesEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("extensionsEnabled", new TableInfo.Column("extensionsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("stopParkingEnabled", new TableInfo.Column("stopParkingEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("smsEnabled", new TableInfo.Column("smsEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("smsReceiptsEnabledByDefault", new TableInfo.Column("smsReceiptsEnabledByDefault", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("smsRemindersEnabledByDefault", new TableInfo.Column("smsRemindersEnabledByDefault", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("parkingEnabled", new TableInfo.Column("parkingEnabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("isCommercial", new TableInfo.Column("isCommercial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("open", new TableInfo.Column("open", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("spacesOccupied", new TableInfo.Column("spacesOccupied", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("spacesTotal", new TableInfo.Column("spacesTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns2.put("occupancyLevel", new TableInfo.Column("occupancyLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info2 = new TableInfo("zones", _columns2, _foreignKeys2, _indices2);
        final TableInfo _existing2 = TableInfo.read(_db, "zones");
        if (! _info2.equals(_existing2)) {
          return new RoomOpenHelper.ValidationResult(false, "zones(Zone).\n"
                  + " Expected:\n" + _info2 + "\n"
                  + " Found:\n" + _existing2);
        }
        // zoneId is expected as INTEGER NOT NULL with no foreign key, matching the empty set
        // below.
        final HashMap<String, TableInfo.Column> _columns3 = new HashMap<String, TableInfo.Column>(7);
        _columns3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns3.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns3.put("zoneId", new TableInfo.Column("zoneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns3.put("spacePolicy", new TableInfo.Column("spacePolicy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns3.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns3.put("notifications", new TableInfo.Column("notifications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns3.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys3 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices3 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info3 = new TableInfo("spaces", _columns3, _foreignKeys3, _indices3);
        final TableInfo _existing3 = TableInfo.read(_db, "spaces");
        if (! _info3.equals(_existing3)) {
          return new RoomOpenHelper.ValidationResult(false, "spaces(Space).\n"
                  + " Expected:\n" + _info3 + "\n"
                  + " Found:\n" + _existing3);
        }
        // balance and rechargeAmount must read back as REAL NOT NULL; card and thirdParty are
        // nullable TEXT.
        final HashMap<String, TableInfo.Column> _columns4 = new HashMap<String, TableInfo.Column>(8);
        _columns4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("rechargeAmount", new TableInfo.Column("rechargeAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("autoRecharge", new TableInfo.Column("autoRecharge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("card", new TableInfo.Column("card", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("thirdParty", new TableInfo.Column("thirdParty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("offer", new TableInfo.Column("offer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns4.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys4 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices4 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info4 = new TableInfo("wallets", _columns4, _foreignKeys4, _indices4);
        final TableInfo _existing4 = TableInfo.read(_db, "wallets");
        if (! _info4.equals(_existing4)) {
          return new RoomOpenHelper.ValidationResult(false, "wallets(Wallet).\n"
                  + " Expected:\n" + _info4 + "\n"
                  + " Found:\n" + _existing4);
        }
        // Apart from id and updated, every column is expected to be nullable, as the CREATE
        // statement leaves them.
        final HashMap<String, TableInfo.Column> _columns5 = new HashMap<String, TableInfo.Column>(11);
        _columns5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("loginType", new TableInfo.Column("loginType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("paypalId", new TableInfo.Column("paypalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("smsReceiptPrefs", new TableInfo.Column("smsReceiptPrefs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("smsReminderPrefs", new TableInfo.Column("smsReminderPrefs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("userToken", new TableInfo.Column("userToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns5.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys5 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices5 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info5 = new TableInfo("users", _columns5, _foreignKeys5, _indices5);
        final TableInfo _existing5 = TableInfo.read(_db, "users");
        if (! _info5.equals(_existing5)) {
          return new RoomOpenHelper.ValidationResult(false, "users(User).\n"
                  + " Expected:\n" + _info5 + "\n"
                  + " Found:\n" + _existing5);
        }
        // The key spans two columns: key at position 1 and query at position 2, matching PRIMARY
        // KEY(`key`,`query`). Swapping the two positions fails validation even though the column
        // set is the same.
        final HashMap<String, TableInfo.Column> _columns6 = new HashMap<String, TableInfo.Column>(5);
        _columns6.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns6.put("query", new TableInfo.Column("query", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns6.put("itemIds", new TableInfo.Column("itemIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns6.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns6.put("next", new TableInfo.Column("next", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys6 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices6 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info6 = new TableInfo("query_results", _columns6, _foreignKeys6, _indices6);
        final TableInfo _existing6 = TableInfo.read(_db, "query_results");
        if (! _info6.equals(_existing6)) {
          return new RoomOpenHelper.ValidationResult(false, "query_results(QueryResult).\n"
                  + " Expected:\n" + _info6 + "\n"
                  + " Found:\n" + _existing6);
        }
        // zoneId is expected NOT NULL, while spaceId and vehicleId are nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columns7 = new HashMap<String, TableInfo.Column>(10);
        _columns7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("zoneId", new TableInfo.Column("zoneId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("passportIsMerchantOfRecord", new TableInfo.Column("passportIsMerchantOfRecord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("spaceId", new TableInfo.Column("spaceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("vehicleId", new TableInfo.Column("vehicleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns7.put("paymentOptions", new TableInfo.Column("paymentOptions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys7 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices7 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info7 = new TableInfo("quotes", _columns7, _foreignKeys7, _indices7);
        final TableInfo _existing7 = TableInfo.read(_db, "quotes");
        if (! _info7.equals(_existing7)) {
          return new RoomOpenHelper.ValidationResult(false, "quotes(Quote).\n"
                  + " Expected:\n" + _info7 + "\n"
                  + " Found:\n" + _existing7);
        }
        // The only table whose map carries a default value.
        final HashMap<String, TableInfo.Column> _columns8 = new HashMap<String, TableInfo.Column>(10);
        _columns8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("bin", new TableInfo.Column("bin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("tail", new TableInfo.Column("tail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns8.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the string "'0'" with its quotes, matching DEFAULT '0' in the
        // CREATE statement. Changing the default in one place but not the other fails validation.
        _columns8.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys8 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices8 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info8 = new TableInfo("cards", _columns8, _foreignKeys8, _indices8);
        final TableInfo _existing8 = TableInfo.read(_db, "cards");
        if (! _info8.equals(_existing8)) {
          return new RoomOpenHelper.ValidationResult(false, "cards(Card).\n"
                  + " Expected:\n" + _info8 + "\n"
                  + " Found:\n" + _existing8);
        }
        // licensePlateNumber is required; the three jurisdiction_ columns are expected as nullable
        // TEXT.
        final HashMap<String, TableInfo.Column> _columns9 = new HashMap<String, TableInfo.Column>(7);
        _columns9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns9.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns9.put("licensePlateNumber", new TableInfo.Column("licensePlateNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns9.put("jurisdiction_name", new TableInfo.Column("jurisdiction_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns9.put("jurisdiction_countryCode", new TableInfo.Column("jurisdiction_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns9.put("jurisdiction_subdivision", new TableInfo.Column("jurisdiction_subdivision", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns9.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys9 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices9 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info9 = new TableInfo("vehicles", _columns9, _foreignKeys9, _indices9);
        final TableInfo _existing9 = TableInfo.read(_db, "vehicles");
        if (! _info9.equals(_existing9)) {
          return new RoomOpenHelper.ValidationResult(false, "vehicles(Vehicle).\n"
                  + " Expected:\n" + _info9 + "\n"
                  + " Found:\n" + _existing9);
        }
        // Every offers column is expected as NOT NULL, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columns10 = new HashMap<String, TableInfo.Column>(7);
        _columns10.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns10.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns10.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns10.put("initialCharge", new TableInfo.Column("initialCharge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns10.put("chargeOptions", new TableInfo.Column("chargeOptions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns10.put("paymentMethods", new TableInfo.Column("paymentMethods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns10.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys10 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices10 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info10 = new TableInfo("offers", _columns10, _foreignKeys10, _indices10);
        final TableInfo _existing10 = TableInfo.read(_db, "offers");
        if (! _info10.equals(_existing10)) {
          return new RoomOpenHelper.ValidationResult(false, "offers(Offer).\n"
                  + " Expected:\n" + _info10 + "\n"
                  + " Found:\n" + _existing10);
        }
        // Every column is NOT NULL, and amount and newBalance are REAL.
        final HashMap<String, TableInfo.Column> _columns11 = new HashMap<String, TableInfo.Column>(6);
        _columns11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns11.put("walletId", new TableInfo.Column("walletId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns11.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns11.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns11.put("newBalance", new TableInfo.Column("newBalance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns11.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys11 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices11 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info11 = new TableInfo("wallet_transactions", _columns11, _foreignKeys11, _indices11);
        final TableInfo _existing11 = TableInfo.read(_db, "wallet_transactions");
        if (! _info11.equals(_existing11)) {
          return new RoomOpenHelper.ValidationResult(false, "wallet_transactions(Transaction).\n"
                  + " Expected:\n" + _info11 + "\n"
                  + " Found:\n" + _existing11);
        }
        // id is TEXT at key position 1, not INTEGER as in most tables here.
        final HashMap<String, TableInfo.Column> _columns12 = new HashMap<String, TableInfo.Column>(9);
        _columns12.put("environment", new TableInfo.Column("environment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("major", new TableInfo.Column("major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("minor", new TableInfo.Column("minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns12.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys12 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices12 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info12 = new TableInfo("terms", _columns12, _foreignKeys12, _indices12);
        final TableInfo _existing12 = TableInfo.read(_db, "terms");
        if (! _info12.equals(_existing12)) {
          return new RoomOpenHelper.ValidationResult(false, "terms(TermsAndConditions).\n"
                  + " Expected:\n" + _info12 + "\n"
                  + " Found:\n" + _existing12);
        }
        // Twenty-three columns with a text id as key; totalDuration is the only REAL column.
        final HashMap<String, TableInfo.Column> _columns13 = new HashMap<String, TableInfo.Column>(23);
        _columns13.put("facilitatorClientName", new TableInfo.Column("facilitatorClientName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("totalDuration", new TableInfo.Column("totalDuration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("facilitatorName", new TableInfo.Column("facilitatorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("transactions", new TableInfo.Column("transactions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("zone", new TableInfo.Column("zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("boundOperatorId", new TableInfo.Column("boundOperatorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("facilitatorClientId", new TableInfo.Column("facilitatorClientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("zoneId", new TableInfo.Column("zoneId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("entryExitType", new TableInfo.Column("entryExitType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("legacyUserId", new TableInfo.Column("legacyUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("payment", new TableInfo.Column("payment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("facilitatorId", new TableInfo.Column("facilitatorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("totalFees", new TableInfo.Column("totalFees", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("metaData", new TableInfo.Column("metaData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Listed twentieth but holds key position 1: the order of entries in the map does not
        // matter, only the position value does.
        _columns13.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("referenceId", new TableInfo.Column("referenceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("facilitatorUserId", new TableInfo.Column("facilitatorUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns13.put("vehicle", new TableInfo.Column("vehicle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys13 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices13 = new HashSet<TableInfo.Index>(0);
        final TableInfo _info13 = new TableInfo("sessions_gated", _columns13, _foreignKeys13, _indices13);
        final TableInfo _existing13 = TableInfo.read(_db, "sessions_gated");
        if (! _info13.equals(_existing13)) {
          return new RoomOpenHelper.ValidationResult(false, "sessions_gated(OpenSessionDetails).\n"
                  + " Expected:\n" + _info13 + "\n"
                  + " Found:\n" + _existing13);
        }
        // Reached only when all fourteen tables matched their expected info.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "24f8ba15412b63fe8f8570d579946cf3", "24f8ba15412b63fe8f8570d579946cf3");
    // The builder takes the context, the file name from the Room configuration, and the
    // RoomOpenHelper as callback. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder configuration, so the SQLite implementation behind
    // the helper is chosen there.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the fourteen tables whose writes are reported to observers; a table left out here would
  // never notify observers of changes. There are no FTS shadow tables or views, hence the empty
  // maps.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jurisdictions","sessions","zones","spaces","wallets","users","query_results","quotes","cards","vehicles","offers","wallet_transactions","terms","sessions_gated");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed that, because the deletes
    // below block.
    super.assertNotMainThread();
    // Opening the writable database here may first create or migrate the file.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction wraps all fourteen deletes, so the tables empty together.
      super.beginTransaction();
      // DELETE keeps each table's schema and leaves room_master_table alone, so the identity hash
      // stays valid after clearing.
      _db.execSQL("DELETE FROM `jurisdictions`");
      _db.execSQL("DELETE FROM `sessions`");
      _db.execSQL("DELETE FROM `zones`");
      _db.execSQL("DELETE FROM `spaces`");
      _db.execSQL("DELETE FROM `wallets`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `query_results`");
      _db.execSQL("DELETE FROM `quotes`");
      _db.execSQL("DELETE FROM `cards`");
      _db.execSQL("DELETE FROM `vehicles`");
      _db.execSQL("DELETE FROM `offers`");
      _db.execSQL("DELETE FROM `wallet_transactions`");
      _db.execSQL("DELETE FROM `terms`");
      _db.execSQL("DELETE FROM `sessions_gated`");
      // If any delete throws, this line is never reached and endTransaction rolls back every
      // delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed delete. Room's endTransaction also lets the invalidation tracker
      // pick up the cleared tables once no transaction remains.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller already holds an outer transaction, the endTransaction above closed only the
      // nested level and the database is still inside a transaction. VACUUM cannot run inside one,
      // so it is skipped then.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file and returns the pages freed by the deletes to the file system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Room reads this map when the database is initialized and checks that each listed converter
  // class has an instance among those given to the builder; if one is missing, initialization
  // fails.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface. Each value comes from the matching impl's static
    // getRequiredConverters, so it lists what that DAO needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CardDao.class, CardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JurisdictionDao.class, JurisdictionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ZoneDao.class, ZoneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpaceDao.class, SpaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WalletDao.class, WalletDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WalletTransactionDao.class, WalletTransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QueryDao.class, QueryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuoteDao.class, QuoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfferDao.class, OfferDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TermsAndConditionsDao.class, TermsAndConditionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OpenSessionDetailsDao.class, OpenSessionDetailsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazily creates the card DAO on first call and returns the same instance afterwards.
  @Override
  public CardDao cardDao() {
    // The fast path reads the volatile field without locking, once the DAO exists.
    if (_cardDao != null) {
      return _cardDao;
    } else {
      // The database object itself is the lock, shared by all fourteen getters, so two threads
      // never build two impls of the same DAO.
      synchronized(this) {
        // Checked again inside the lock, because a thread that waited may find another thread has
        // already built it.
        if(_cardDao == null) {
          // The impl is built with this database and reused for the database's lifetime.
          _cardDao = new CardDao_Impl(this);
        }
        return _cardDao;
      }
    }
  }

  // Follows the same locked lazy creation as cardDao, with JurisdictionDao_Impl.
  @Override
  public JurisdictionDao jurisdictionDao() {
    if (_jurisdictionDao != null) {
      return _jurisdictionDao;
    } else {
      synchronized(this) {
        if(_jurisdictionDao == null) {
          _jurisdictionDao = new JurisdictionDao_Impl(this);
        }
        return _jurisdictionDao;
      }
    }
  }

  // Same pattern; builds a ZoneDao_Impl once.
  @Override
  public ZoneDao zoneDao() {
    if (_zoneDao != null) {
      return _zoneDao;
    } else {
      synchronized(this) {
        if(_zoneDao == null) {
          _zoneDao = new ZoneDao_Impl(this);
        }
        return _zoneDao;
      }
    }
  }

  // Same pattern; builds a SpaceDao_Impl once.
  @Override
  public SpaceDao spaceDao() {
    if (_spaceDao != null) {
      return _spaceDao;
    } else {
      synchronized(this) {
        if(_spaceDao == null) {
          _spaceDao = new SpaceDao_Impl(this);
        }
        return _spaceDao;
      }
    }
  }

  // Same pattern; the getter and field names are plural while the type is WalletDao.
  @Override
  public WalletDao walletsDao() {
    if (_walletsDao != null) {
      return _walletsDao;
    } else {
      synchronized(this) {
        if(_walletsDao == null) {
          _walletsDao = new WalletDao_Impl(this);
        }
        return _walletsDao;
      }
    }
  }

  // Same pattern; builds a WalletTransactionDao_Impl once.
  @Override
  public WalletTransactionDao walletTransactionDao() {
    if (_walletTransactionDao != null) {
      return _walletTransactionDao;
    } else {
      synchronized(this) {
        if(_walletTransactionDao == null) {
          _walletTransactionDao = new WalletTransactionDao_Impl(this);
        }
        return _walletTransactionDao;
      }
    }
  }

  // Same pattern; builds a UserDao_Impl once.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same pattern; builds a QueryDao_Impl once.
  @Override
  public QueryDao queryDao() {
    if (_queryDao != null) {
      return _queryDao;
    } else {
      synchronized(this) {
        if(_queryDao == null) {
          _queryDao = new QueryDao_Impl(this);
        }
        return _queryDao;
      }
    }
  }

  // Same pattern; builds a QuoteDao_Impl once.
  @Override
  public QuoteDao quoteDao() {
    if (_quoteDao != null) {
      return _quoteDao;
    } else {
      synchronized(this) {
        if(_quoteDao == null) {
          _quoteDao = new QuoteDao_Impl(this);
        }
        return _quoteDao;
      }
    }
  }

  // Same pattern; builds a VehicleDao_Impl once.
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  // Same pattern; builds a SessionDao_Impl once.
  @Override
  public SessionDao sessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  // Same pattern; offersDao builds an OfferDao_Impl once.
  @Override
  public OfferDao offersDao() {
    if (_offersDao != null) {
      return _offersDao;
    } else {
      synchronized(this) {
        if(_offersDao == null) {
          _offersDao = new OfferDao_Impl(this);
        }
        return _offersDao;
      }
    }
  }

  // Same pattern; termsDao builds a TermsAndConditionsDao_Impl once.
  @Override
  public TermsAndConditionsDao termsDao() {
    if (_termsDao != null) {
      return _termsDao;
    } else {
      synchronized(this) {
        if(_termsDao == null) {
          _termsDao = new TermsAndConditionsDao_Impl(this);
        }
        return _termsDao;
      }
    }
  }

  // Same pattern. The getter and field say gatedSessionDetails, but the type built is
  // OpenSessionDetailsDao_Impl.
  @Override
  public OpenSessionDetailsDao gatedSessionDetailsDao() {
    if (_gatedSessionDetailsDao != null) {
      return _gatedSessionDetailsDao;
    } else {
      synchronized(this) {
        if(_gatedSessionDetailsDao == null) {
          _gatedSessionDetailsDao = new OpenSessionDetailsDao_Impl(this);
        }
        return _gatedSessionDetailsDao;
      }
    }
  }
}
