/*
 * Maps Zone objects to and from rows of the SQLite table zones, through the Room persistence
 * library. A Zone is flattened into one row of 35 columns. Its nested Location, Settings and
 * Occupancy objects are spread over column groups, and lists and notifications pass through
 * converter classes as strings. Writes run in explicit database transactions. Reads either run at
 * once on the caller's thread or come back as LiveData, which the invalidation tracker re-queries
 * whenever the zones table changes. Every read path rebuilds a Zone the same way: it looks up
 * column indexes by name, builds the three nested objects, then fills the top-level fields by
 * setters. A write path must therefore keep its bind order in step with the column list, and a
 * read path must keep its column names in step with the table.
 */
package io.parking.core.data.zone;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.parking.core.data.db.StringArrayListTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract queries of ZoneDao against the zones table. It holds one database
 * handle, one insert adapter and two reusable update statements, all created once in the
 * constructor and shared by every call on this instance.
 */
public final class ZoneDao_Impl extends ZoneDao {
  /**
   * The database every statement runs against. Its transactions wrap each write, and its
   * invalidation tracker drives every LiveData query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement used by both insert overloads, so a single
   * Zone and a list of Zones are written by the same bind code.
   */
  private final EntityInsertionAdapter<Zone> __insertionAdapterOfZone;

  /**
   * Reusable DELETE statement with no arguments. It is acquired and released around each
   * deleteAllZones call instead of being compiled again each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllZones;

  /**
   * Reusable UPDATE statement that resets the nearby flag on every row. clearNearbyZones acquires
   * it, runs it and releases it, so the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearNearbyZones;

  /**
   * Only stores the database and creates the adapter and the two statements. No SQL runs here,
   * because createQuery is called by the adapter and the statements only when they first need a
   * compiled statement.
   */
  public ZoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose two overrides must agree: createQuery fixes the column order, and
    // bind fills the placeholders in that exact order.
    this.__insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing key is replaced, so inserting a
        // Zone whose key is already stored overwrites the whole stored row, every column included,
        // rather than failing. The 35 columns named here are the positions that bind fills, 1
        // through 35. Adding, removing or reordering a column here needs the same change in bind
        // and a matching column name in every read path.
        return "INSERT OR REPLACE INTO `zones` (`id`,`uuid`,`info`,`type`,`nearby`,`name`,`number`,`notifications`,`operatorName`,`phoneNumber`,`paymentMethods`,`chargingZones`,`timeZone`,`isOpen`,`updated`,`address`,`cc`,`city`,`country`,`lat`,`lng`,`postalCode`,`state`,`alphaNumericSpacesEnabled`,`extensionsEnabled`,`stopParkingEnabled`,`smsEnabled`,`smsReceiptsEnabledByDefault`,`smsRemindersEnabledByDefault`,`parkingEnabled`,`isCommercial`,`open`,`spacesOccupied`,`spacesTotal`,`occupancyLevel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one Zone into the statement by position. Nullable strings are bound as NULL when
      // absent, booleans as 1 or 0, and the three nested objects fill their column groups (16 to
      // 23, 24 to 31, 32 to 35) or leave the whole group NULL when the object itself is null.
      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        // The id comes from a primitive long, so it is bound even when it is 0 and can never be
        // NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable string column is checked first because the statement needs an explicit
        // bindNull for a missing value. The same null-or-string pattern repeats for info, type,
        // name, number, operatorName, phoneNumber and timeZone.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInfo());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as an integer. true becomes 1 and
        // false becomes 0. getNearbyZones later selects on nearby = 1, and clearNearbyZones writes
        // 0, which is why these values matter.
        _tmp = value.getNearby() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumber());
        }
        final String _tmp_1;
        // The notifications value is turned into a single string by NotificationTypeConverter.
        // Whatever that converter returns, a null result is bound as NULL, and the read path hands
        // the stored string, or null, back to NotificationTypeConverter.fromJsonString.
        _tmp_1 = NotificationTypeConverter.toJsonString(value.getNotifications());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.getOperatorName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOperatorName());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        final String _tmp_2;
        // Payment methods are stored as one text column. The read path reverses this with
        // StringArrayListTypeConverter.fromString, so the two converter methods must stay inverse
        // to each other for the list to survive a round trip.
        _tmp_2 = StringArrayListTypeConverter.fromArrayList(value.getPaymentMethods());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        // Charging zones are serialised into column 12 the same way. The matching reader is
        // ChargingZoneConverter.fromJsonString in every query method.
        _tmp_3 = ChargingZoneConverter.toJsonString(value.getChargingZones());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTimeZone());
        }
        final int _tmp_4;
        // Column isOpen belongs to the Zone itself and is distinct from column open at position
        // 32, which belongs to Occupancy. Both are stored as 1 or 0.
        _tmp_4 = value.isOpen() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        // updated is the value the two findById overloads and findByNumber compare with a strict
        // greater-than, so the number stored here decides whether a row is visible to those
        // queries.
        stmt.bindLong(15, value.getUpdated());
        // The Location is read once into a local so that its eight fields are bound from the same
        // object. A null Location takes the else branch and leaves columns 16 to 23 empty.
        final Location _tmpLocation = value.getLocation();
        if (_tmpLocation != null) {
          if (_tmpLocation.getAddress() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpLocation.getAddress());
          }
          if (_tmpLocation.getCc() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpLocation.getCc());
          }
          if (_tmpLocation.getCity() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpLocation.getCity());
          }
          if (_tmpLocation.getCountry() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpLocation.getCountry());
          }
          // lat and lng are primitive doubles, so a present Location always writes real numbers to
          // columns 20 and 21, even 0.0. As a result, any Location written here is later read back
          // as a non-null Location.
          stmt.bindDouble(20, _tmpLocation.getLat());
          stmt.bindDouble(21, _tmpLocation.getLng());
          if (_tmpLocation.getPostalCode() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpLocation.getPostalCode());
          }
          if (_tmpLocation.getState() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpLocation.getState());
          }
        } else {
          // With no Location, all eight columns get NULL. That all-NULL pattern is exactly what
          // the read paths test for to rebuild a null Location, so binding any non-NULL value here
          // would make a null Location come back as an object.
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Settings maps to columns 24 to 31. A null Settings leaves all eight NULL. A present
        // Settings always writes eight integers, because each of its flags is a primitive boolean.
        final Zone.Settings _tmpSettings = value.getSettings();
        if (_tmpSettings != null) {
          final int _tmp_5;
          // Each settings flag is converted to 1 or 0 before binding. For example, a Settings with
          // every flag false is stored as eight zeros. Zero is not NULL, so it is read back as a
          // Settings object whose flags are all false, not as null.
          _tmp_5 = _tmpSettings.getAlphaNumericSpacesEnabled() ? 1 : 0;
          stmt.bindLong(24, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpSettings.getExtensionsEnabled() ? 1 : 0;
          stmt.bindLong(25, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpSettings.getStopParkingEnabled() ? 1 : 0;
          stmt.bindLong(26, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpSettings.getSmsEnabled() ? 1 : 0;
          stmt.bindLong(27, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpSettings.getSmsReceiptsEnabledByDefault() ? 1 : 0;
          stmt.bindLong(28, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpSettings.getSmsRemindersEnabledByDefault() ? 1 : 0;
          stmt.bindLong(29, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpSettings.getParkingEnabled() ? 1 : 0;
          stmt.bindLong(30, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmpSettings.isCommercial() ? 1 : 0;
          stmt.bindLong(31, _tmp_12);
        } else {
          // All eight settings columns are set to NULL together. The reader only returns null
          // Settings when every one of them is NULL.
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // Occupancy fills columns 32 to 35. Its open flag is always written when the object is
        // present, which keeps a present Occupancy from being read back as null.
        final Zone.Occupancy _tmpOccupancy = value.getOccupancy();
        if (_tmpOccupancy != null) {
          final int _tmp_13;
          // open is stored as 1 or 0 in column 32. The read path finds it through the index
          // variable with the _1 suffix, to keep it apart from isOpen.
          _tmp_13 = _tmpOccupancy.getOpen() ? 1 : 0;
          stmt.bindLong(32, _tmp_13);
          // Occupied and total spaces are nullable Integer values, so a missing count is stored as
          // NULL rather than 0. For example, 12 occupied with an unknown total writes 12 to column
          // 33 and NULL to column 34, and reads back as 12 and null.
          if (_tmpOccupancy.getSpacesOccupied() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindLong(33, _tmpOccupancy.getSpacesOccupied());
          }
          if (_tmpOccupancy.getSpacesTotal() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindLong(34, _tmpOccupancy.getSpacesTotal());
          }
          final String _tmp_14;
          // The occupancy level passes through OccupancyLevelTypeConverter as a string. A null
          // result from the converter is stored as NULL in column 35.
          _tmp_14 = OccupancyLevelTypeConverter.toJsonString(_tmpOccupancy.getOccupancyLevel());
          if (_tmp_14 == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmp_14);
          }
        } else {
          // A null Occupancy clears all four of its columns. The readers treat four NULLs as no
          // Occupancy at all.
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    // Removes every row of the table; the statement takes no WHERE clause and no arguments.
    // Because SharedSQLiteStatement hands out one compiled statement at a time, callers must
    // release what they acquire.
    this.__preparedStmtOfDeleteAllZones = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM zones";
        return _query;
      }
    };
    // Resets the nearby flag to 0 on every row, so that getNearbyZones, which selects nearby = 1,
    // returns an empty list until rows are marked again.
    this.__preparedStmtOfClearNearbyZones = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE zones SET nearby = 0";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO needs no converter instances to be supplied from outside. All converters
   * it uses are reached through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes one Zone inside its own transaction. The commit happens only if the adapter call
   * returns normally.
   */
  @Override
  public void insert(final Zone zone) {
    // Room checks that this blocking call is not made on a thread inside a suspending (coroutine)
    // transaction, where it could deadlock against that transaction.
    __db.assertNotSuspendingTransaction();
    // beginTransaction must be matched by endTransaction on every path, which the finally block
    // guarantees even when the insert throws.
    __db.beginTransaction();
    try {
      // The adapter compiles or reuses its INSERT OR REPLACE statement, binds the Zone and
      // executes it.
      __insertionAdapterOfZone.insert(zone);
      // Marks the work as committed. If the insert throws, this line is skipped and endTransaction
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. It commits only if setTransactionSuccessful ran, and
      // otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Writes a whole list inside one transaction, so either every Zone is stored or, if any row
   * fails, none are. Duplicate keys within the list resolve through OR REPLACE, so a later element
   * overwrites an earlier one with the same key.
   */
  @Override
  public void insert(final List<Zone> zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list with one statement, binding and executing it per element.
      // An empty list executes nothing and commits an empty transaction.
      __insertionAdapterOfZone.insert(zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row of the zones table in one transaction. Room's invalidation tracker then
   * notices the change, so the LiveData queries below re-run and emit empty results.
   */
  @Override
  public void deleteAllZones() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and it is released in the finally
    // block after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllZones.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows affected, but this method does not use it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing returns the compiled statement to the shared slot. Skipping it would force the
      // next call to compile a new statement instead of reusing this one.
      __preparedStmtOfDeleteAllZones.release(_stmt);
    }
  }

  /**
   * Sets nearby to 0 on every row in a single transaction. Rows already at 0 are also rewritten,
   * and all other columns are left untouched.
   */
  @Override
  public void clearNearbyZones() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearNearbyZones.acquire();
    __db.beginTransaction();
    try {
      // The same acquire, execute, commit, release order as deleteAllZones applies here, for the
      // same reasons.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearNearbyZones.release(_stmt);
    }
  }

  /**
   * Returns a LiveData that holds the first zone with this uuid whose updated value is strictly
   * greater than updatedAt, or null when there is none. The query runs off the caller's thread
   * when the LiveData is observed, and runs again after every change to the zones table.
   */
  @Override
  public LiveData<Zone> findById(final String uuid, final long updatedAt) {
    // The comparison is strict. With a stored updated of 100, an updatedAt of 99 returns the row,
    // while an updatedAt of 100 or more returns null. This lets callers treat rows at or below a
    // time as absent.
    final String _sql = "SELECT * FROM zones WHERE uuid = ? AND updated > ?";
    // The pooled query object is sized for exactly two arguments. Argument positions start at 1,
    // matching the two question marks in order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uuid is bound as SQL NULL. In SQL, uuid = NULL is never true, so such a call always
    // yields a null Zone rather than rows with a missing uuid.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 2;
    // Position 2 is the updated threshold. A timestamp of 0 admits every row whose updated is
    // positive.
    _statement.bindLong(_argIndex, updatedAt);
    // The tracker watches the zones table and re-runs call whenever it is invalidated by any
    // write, including the writes in this class. The false argument means each run is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zones"}, false, new Callable<Zone>() {
      // The query object is kept for as long as the LiveData can re-run it. It is only returned to
      // Room's pool once the Callable is garbage-collected, which is why it is not released in
      // call.
      @Override
      protected void finalize() {
        _statement.release();
      }

      // Runs the query once and maps at most one row into a Zone. It runs again on each
      // invalidation, so each emission is a new Zone object.
      @Override
      public Zone call() throws Exception {
        // The cursor is opened directly; the false argument tells Room not to copy it into memory
        // first, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before any row is read. A missing
          // column throws at once instead of producing a half-filled Zone.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          // The variable named for Open holds the isOpen column of the Zone. The separate open
          // column of Occupancy gets the _1 suffix just below.
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
          final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
          final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
          final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
          final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
          final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
          final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
          final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
          // This is the Occupancy open column, read further down into Zone.Occupancy, and must not
          // be swapped with the isOpen index above.
          final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
          final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
          final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
          final Zone _result;
          // Only the first row is read. If several rows share the uuid, which one is returned is
          // not fixed, since the SQL has no ORDER BY. No row at all gives null.
          if(_cursor.moveToFirst()) {
            final Location _tmpLocation;
            // A Location is rebuilt if at least one of its eight columns is non-NULL. Only when
            // all eight are NULL, as the insert writes for a null Location, does the Zone get no
            // Location.
            if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCc);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
              }
              final double _tmp_4;
              // lat and lng are read without a NULL check. A row written by this class's insert
              // either has all eight location columns NULL or has real numbers in both, so this
              // branch sees real values for rows it wrote.
              _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmp_5;
              _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfState);
              }
              // The constructor arguments follow the order address, cc, city, country, lat, lng,
              // postalCode, state. Changing the Location constructor requires changing this call
              // in every query method.
              _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
            }  else  {
              _tmpLocation = null;
            }
            final Zone.Settings _tmpSettings;
            // The eight settings columns are tested together in the same way. One non-NULL column,
            // even a single 0, is enough to build a Settings object.
            if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
              final boolean _tmp_8;
              // Any non-zero integer reads as true, so 1 becomes true and 0 becomes false,
              // mirroring how bind wrote the flags.
              _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
              final boolean _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
              final boolean _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
              final boolean _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
              final boolean _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
              final boolean _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
              final boolean _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
              final boolean _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
              _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
            }  else  {
              _tmpSettings = null;
            }
            final Zone.Occupancy _tmpOccupancy;
            // Occupancy is rebuilt when any of open, spacesOccupied, spacesTotal or occupancyLevel
            // is non-NULL. For example, a row with open = 0 and the rest NULL gives an Occupancy
            // that is closed with null counts and the converter's result for a null level.
            if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
              final boolean _tmp_16;
              // open comes from the _1 index, the Occupancy column, not from isOpen.
              _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
              final Integer _tmp_17;
              // The counts keep NULL as null instead of collapsing it to 0, so a missing count
              // stays distinguishable from zero occupied spaces.
              if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
              }
              final OccupancyLevel _tmp_19;
              final String _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
              }
              // The level is handed to the converter even when the column is NULL. What comes out
              // for null depends on OccupancyLevelTypeConverter.
              _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
              _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
            }  else  {
              _tmpOccupancy = null;
            }
            // The nested objects are built before the Zone, then the Zone is filled field by field
            // through setters, and the nested objects are attached last.
            _result = new Zone();
            // id is a NOT-NULL-style primitive read, so getLong supplies it directly without a
            // NULL check.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result.setUuid(_tmpUuid);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _result.setInfo(_tmpInfo);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final boolean _tmpNearby;
            // nearby is read as a non-zero test. A NULL in this column would read as 0 and give
            // false, though bind always writes 1 or 0.
            _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
            _result.setNearby(_tmpNearby);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _result.setNumber(_tmpNumber);
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
            }
            // The stored string, or null, is turned back into the notifications value by the
            // converter's reading method.
            _result.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            _result.setOperatorName(_tmpOperatorName);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _result.setPhoneNumber(_tmpPhoneNumber);
            final ArrayList<String> _tmpPaymentMethods;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
            }
            // The stored text is turned back into the ArrayList the Zone expects. A NULL column
            // passes null to the converter.
            _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
            _result.setPaymentMethods(_tmpPaymentMethods);
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfChargingZones)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
            }
            // The charging zones are rebuilt from column 12 by the same converter family that bind
            // wrote them with.
            _result.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpOpen;
            // The Zone's own open flag is taken from isOpen, independent of the Occupancy flag
            // read earlier.
            _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _result.setOpen(_tmpOpen);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _result.setUpdated(_tmpUpdated);
            // The three nested objects, each possibly null, are attached after the scalar fields.
            _result.setLocation(_tmpLocation);
            _result.setSettings(_tmpSettings);
            _result.setOccupancy(_tmpOccupancy);
          } else {
            // No matching row means the LiveData emits null, so observers must handle a null Zone.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a throw from a missing column. The query
          // object stays alive for the next run.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Same behaviour as the uuid overload, but matched on the numeric id. It gives a LiveData of the
   * first row with that id whose updated exceeds updatedAt, or null.
   */
  @Override
  public LiveData<Zone> findById(final long id, final long updatedAt) {
    // For example, with a row whose id is 7 and updated is 500, findById(7, 499) emits that zone
    // and findById(7, 500) emits null.
    final String _sql = "SELECT * FROM zones WHERE id = ? AND updated > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The id is a primitive long, so unlike the uuid overload there is no NULL branch, and any
    // value, including 0, is bound.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, updatedAt);
    // The LiveData watches the same single table as the other queries. A write to any zone row,
    // not just this id, triggers a new run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zones"}, false, new Callable<Zone>() {
      @Override
      protected void finalize() {
        // The query object is released only when the Callable itself is collected, because every
        // re-run of call reuses it.
        _statement.release();
      }

      @Override
      public Zone call() throws Exception {
        // Each run opens a fresh cursor over the bound query. The bound id and threshold stay
        // fixed for the life of this LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
          final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
          final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
          final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
          final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
          final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
          final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
          final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
          final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
          final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
          final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
          final Zone _result;
          // The first matching row, if any, is mapped. Because id is passed as an exact value, any
          // second row with the same id would be ignored.
          if(_cursor.moveToFirst()) {
            final Location _tmpLocation;
            // The location is rebuilt by the same all-NULL test as in the uuid overload, so a Zone
            // stored without a Location still comes back without one.
            if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCc);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
              }
              final double _tmp_4;
              _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmp_5;
              _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfState);
              }
              _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
            }  else  {
              _tmpLocation = null;
            }
            final Zone.Settings _tmpSettings;
            // Settings with all eight columns NULL become null; otherwise every flag is rebuilt
            // from a 1 or 0.
            if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
              final boolean _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
              final boolean _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
              final boolean _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
              final boolean _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
              final boolean _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
              final boolean _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
              final boolean _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
              final boolean _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
              _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
            }  else  {
              _tmpSettings = null;
            }
            final Zone.Occupancy _tmpOccupancy;
            // Occupancy follows the four-column rule, and its open flag uses the _1 index.
            if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
              final boolean _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
              }
              final OccupancyLevel _tmp_19;
              final String _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
              }
              _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
              _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
            }  else  {
              _tmpOccupancy = null;
            }
            // From here the Zone is assembled in the same field order as the uuid overload, so
            // both overloads return equal Zones for the same row.
            _result = new Zone();
            _result.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result.setUuid(_tmpUuid);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _result.setInfo(_tmpInfo);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final boolean _tmpNearby;
            _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
            _result.setNearby(_tmpNearby);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _result.setNumber(_tmpNumber);
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
            }
            _result.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            _result.setOperatorName(_tmpOperatorName);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _result.setPhoneNumber(_tmpPhoneNumber);
            final ArrayList<String> _tmpPaymentMethods;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
            }
            _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
            _result.setPaymentMethods(_tmpPaymentMethods);
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfChargingZones)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
            }
            _result.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _result.setTimeZone(_tmpTimeZone);
            final boolean _tmpOpen;
            _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _result.setOpen(_tmpOpen);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _result.setUpdated(_tmpUpdated);
            _result.setLocation(_tmpLocation);
            _result.setSettings(_tmpSettings);
            _result.setOccupancy(_tmpOccupancy);
          } else {
            // An id that does not exist, or whose updated is not above the threshold, emits null.
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor's resources. The query object is kept for later re-runs.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Reads the zone with this id at once, on the caller's thread, with no updated threshold, and
   * returns it or null. Unlike the LiveData queries, it does not update when the table changes.
   */
  @Override
  public Zone findByIdAsEntity(final long id) {
    // Without the updated condition, any stored row with the id is returned, however old its
    // updated value.
    final String _sql = "SELECT * FROM zones WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This blocking read is guarded the same way as the writes, so it is refused on a thread that
    // holds a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs immediately, so this method blocks until the row is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
      final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
      final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
      final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
      final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
      final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
      final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
      final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
      final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
      final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
      final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
      final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
      final Zone _result;
      // Only the first row counts; an absent id leads to the null branch at the end.
      if(_cursor.moveToFirst()) {
        final Location _tmpLocation;
        // The same rule applies: a Location exists on the returned Zone only if at least one of
        // the eight location columns holds a value.
        if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCc);
          }
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
          }
          final double _tmp_4;
          // For a row with address and city set but lat and lng written as 0.0 by bind, the
          // Location comes back with those strings and coordinates 0.0 and 0.0.
          _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
          final double _tmp_5;
          _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfPostalCode)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
          }
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfState);
          }
          _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
        }  else  {
          _tmpLocation = null;
        }
        final Zone.Settings _tmpSettings;
        // Settings are rebuilt only when at least one flag column is non-NULL.
        if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
          final boolean _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
          final boolean _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
          final boolean _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
          final boolean _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
          final boolean _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
          final boolean _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
          final boolean _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
          final boolean _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
          _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
        }  else  {
          _tmpSettings = null;
        }
        final Zone.Occupancy _tmpOccupancy;
        // The Occupancy group is rebuilt from four columns, its counts keeping null where the
        // column is NULL.
        if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
          final boolean _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
          final Integer _tmp_17;
          if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
          }
          final Integer _tmp_18;
          if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
          }
          final OccupancyLevel _tmp_19;
          final String _tmp_20;
          if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
          }
          _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
          _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
        }  else  {
          _tmpOccupancy = null;
        }
        // A new Zone is created per call, so callers may change it without affecting other
        // results.
        _result = new Zone();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _result.setInfo(_tmpInfo);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final boolean _tmpNearby;
        _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
        _result.setNearby(_tmpNearby);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfNotifications)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
        }
        _result.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        _result.setOperatorName(_tmpOperatorName);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _result.setPhoneNumber(_tmpPhoneNumber);
        final ArrayList<String> _tmpPaymentMethods;
        final String _tmp_22;
        if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
        }
        _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
        _result.setPaymentMethods(_tmpPaymentMethods);
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfChargingZones)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
        }
        _result.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpOpen;
        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
        _result.setOpen(_tmpOpen);
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _result.setUpdated(_tmpUpdated);
        _result.setLocation(_tmpLocation);
        _result.setSettings(_tmpSettings);
        _result.setOccupancy(_tmpOccupancy);
      } else {
        // A missing id returns null directly to the caller.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query object goes back to the pool. Here the query is
      // finished after a single run, unlike the LiveData methods that keep it.
      _cursor.close();
      // Releasing in finally keeps the pooled query object from being lost when the read throws.
      _statement.release();
    }
  }

  /**
   * Runs the same SELECT as findByIdAsEntity, synchronously and without a threshold, and returns
   * the first matching Zone or null. It must not be called where blocking is not allowed, because
   * it waits for the query.
   */
  @Override
  public Zone getZoneById(final long id) {
    // The SQL matches findByIdAsEntity exactly, so the two methods return equal results for the
    // same id.
    final String _sql = "SELECT * FROM zones WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The suspending-transaction check runs before the query opens its cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
      final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
      final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
      final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
      final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
      final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
      final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
      final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
      final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
      final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
      final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
      final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
      final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
      final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
      final Zone _result;
      // With no row for the id, the mapping is skipped and null is returned.
      if(_cursor.moveToFirst()) {
        final Location _tmpLocation;
        // Even a single non-NULL location column, for example only a city, produces a Location
        // with null strings for the other text fields.
        if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfAddress)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfAddress);
          }
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfCc);
          }
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfCity);
          }
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
          }
          final double _tmp_4;
          _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
          final double _tmp_5;
          _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfPostalCode)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
          }
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfState);
          }
          _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
        }  else  {
          _tmpLocation = null;
        }
        final Zone.Settings _tmpSettings;
        if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
          final boolean _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
          final boolean _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
          final boolean _tmp_10;
          _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
          final boolean _tmp_11;
          _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
          final boolean _tmp_12;
          _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
          final boolean _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
          final boolean _tmp_14;
          _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
          final boolean _tmp_15;
          _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
          _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
        }  else  {
          _tmpSettings = null;
        }
        final Zone.Occupancy _tmpOccupancy;
        if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
          final boolean _tmp_16;
          _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
          final Integer _tmp_17;
          if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
            _tmp_17 = null;
          } else {
            _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
          }
          final Integer _tmp_18;
          if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
            _tmp_18 = null;
          } else {
            _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
          }
          final OccupancyLevel _tmp_19;
          final String _tmp_20;
          if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
            _tmp_20 = null;
          } else {
            _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
          }
          _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
          _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
        }  else  {
          _tmpOccupancy = null;
        }
        _result = new Zone();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        _result.setUuid(_tmpUuid);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _result.setInfo(_tmpInfo);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final boolean _tmpNearby;
        _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
        _result.setNearby(_tmpNearby);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result.setNumber(_tmpNumber);
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfNotifications)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
        }
        _result.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
        final String _tmpOperatorName;
        if (_cursor.isNull(_cursorIndexOfOperatorName)) {
          _tmpOperatorName = null;
        } else {
          _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
        }
        _result.setOperatorName(_tmpOperatorName);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        _result.setPhoneNumber(_tmpPhoneNumber);
        final ArrayList<String> _tmpPaymentMethods;
        final String _tmp_22;
        if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
        }
        _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
        _result.setPaymentMethods(_tmpPaymentMethods);
        final String _tmp_23;
        if (_cursor.isNull(_cursorIndexOfChargingZones)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
        }
        _result.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final boolean _tmpOpen;
        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
        _result.setOpen(_tmpOpen);
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _result.setUpdated(_tmpUpdated);
        _result.setLocation(_tmpLocation);
        _result.setSettings(_tmpSettings);
        _result.setOccupancy(_tmpOccupancy);
      } else {
        // Callers receive null for an unknown id rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is returned to Room's pool after the cursor is closed, whether or not
      // mapping succeeded.
      _statement.release();
    }
  }

  /**
   * Returns a LiveData list of every stored zone ordered by number, re-queried whenever the zones
   * table changes. An empty table emits an empty list, not null.
   */
  @Override
  public LiveData<List<Zone>> getAll() {
    // ORDER BY number ASC sorts on the stored number values. In SQLite, rows whose number is NULL
    // come first in ascending order.
    final String _sql = "SELECT * From zones ORDER BY number ASC ";
    // The query has no arguments, so the pooled object is acquired with zero argument slots and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Every write to zones, including clearNearbyZones, makes this list run again in full.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zones"}, false, new Callable<List<Zone>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Zone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
          final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
          final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
          final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
          final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
          final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
          final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
          final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
          final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
          final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
          final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
          // getCount sizes the list up front to the number of rows, which avoids growing it while
          // rows are added.
          final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
          // moveToNext starts before the first row, so each row is visited exactly once, in the
          // sorted order.
          while(_cursor.moveToNext()) {
            final Zone _item;
            final Location _tmpLocation;
            // The nested Location is rebuilt per row, so each Zone in the list gets its own
            // Location object or null.
            if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCc);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
              }
              final double _tmp_4;
              _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmp_5;
              _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfState);
              }
              _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
            }  else  {
              _tmpLocation = null;
            }
            final Zone.Settings _tmpSettings;
            if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
              final boolean _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
              final boolean _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
              final boolean _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
              final boolean _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
              final boolean _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
              final boolean _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
              final boolean _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
              final boolean _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
              _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
            }  else  {
              _tmpSettings = null;
            }
            final Zone.Occupancy _tmpOccupancy;
            if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
              final boolean _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
              }
              final OccupancyLevel _tmp_19;
              final String _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
              }
              _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
              _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
            }  else  {
              _tmpOccupancy = null;
            }
            // A new Zone is created for each row, so no two list elements share state.
            _item = new Zone();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _item.setUuid(_tmpUuid);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item.setInfo(_tmpInfo);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpNearby;
            _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
            _item.setNearby(_tmpNearby);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
            }
            _item.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            _item.setOperatorName(_tmpOperatorName);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final ArrayList<String> _tmpPaymentMethods;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
            }
            _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
            _item.setPaymentMethods(_tmpPaymentMethods);
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfChargingZones)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
            }
            _item.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpOpen;
            _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _item.setOpen(_tmpOpen);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            _item.setLocation(_tmpLocation);
            _item.setSettings(_tmpSettings);
            _item.setOccupancy(_tmpOccupancy);
            // Rows are appended in cursor order, which keeps the ORDER BY result intact.
            _result.add(_item);
          }
          // Zero rows give the pre-sized empty list, which is still a valid non-null emission.
          return _result;
        } finally {
          // The cursor is closed each run; the query object stays until the Callable is collected.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns a LiveData list of zones whose nearby flag is exactly 1, updated after any change to
   * the table. After clearNearbyZones runs, it emits an empty list.
   */
  @Override
  public LiveData<List<Zone>> getNearbyZones() {
    // Only the value 1 matches. Since bind writes true as 1, every Zone inserted with nearby true
    // appears here; any other non-zero value stored by other means would not.
    final String _sql = "SELECT * From zones WHERE nearby = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Results follow table changes, so marking or clearing the nearby flag is seen by observers
    // without calling this method again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zones"}, false, new Callable<List<Zone>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Zone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
          final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
          final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
          final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
          final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
          final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
          final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
          final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
          final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
          final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
          final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
          // The list is sized to the count of matching rows only.
          final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
          // There is no ORDER BY, so the order of nearby zones is whatever SQLite returns and
          // should not be relied on.
          while(_cursor.moveToNext()) {
            final Zone _item;
            final Location _tmpLocation;
            if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCc);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
              }
              final double _tmp_4;
              _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmp_5;
              _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfState);
              }
              _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
            }  else  {
              _tmpLocation = null;
            }
            final Zone.Settings _tmpSettings;
            if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
              final boolean _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
              final boolean _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
              final boolean _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
              final boolean _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
              final boolean _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
              final boolean _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
              final boolean _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
              final boolean _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
              _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
            }  else  {
              _tmpSettings = null;
            }
            final Zone.Occupancy _tmpOccupancy;
            if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
              final boolean _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
              }
              final OccupancyLevel _tmp_19;
              final String _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
              }
              _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
              _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
            }  else  {
              _tmpOccupancy = null;
            }
            // Each matched row becomes its own Zone, built in the same field order as the other
            // queries.
            _item = new Zone();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _item.setUuid(_tmpUuid);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item.setInfo(_tmpInfo);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpNearby;
            // Every Zone returned here was selected with nearby = 1, so this read always yields
            // true for those rows.
            _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
            _item.setNearby(_tmpNearby);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
            }
            _item.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            _item.setOperatorName(_tmpOperatorName);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final ArrayList<String> _tmpPaymentMethods;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
            }
            _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
            _item.setPaymentMethods(_tmpPaymentMethods);
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfChargingZones)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
            }
            _item.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpOpen;
            _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _item.setOpen(_tmpOpen);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            _item.setLocation(_tmpLocation);
            _item.setSettings(_tmpSettings);
            _item.setOccupancy(_tmpOccupancy);
            // Each nearby zone is added as it is read.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns a LiveData list of all zones with this number whose updated is strictly greater than
   * updatedAt. Unlike findById it keeps every match instead of only the first.
   */
  @Override
  public LiveData<List<Zone>> findByNumber(final String number, final long updatedAt) {
    // For example, with two rows numbered "12" whose updated values are 300 and 200, an updatedAt
    // of 250 returns only the first, and 100 returns both.
    final String _sql = "SELECT * FROM zones WHERE number = ? AND updated > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null number binds SQL NULL, and number = NULL matches nothing, so the list is always empty
    // for a null argument.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex = 2;
    // The threshold fills the second placeholder. It is strict in the same way as the findById
    // overloads.
    _statement.bindLong(_argIndex, updatedAt);
    // The list is recomputed on every change to zones, using the number and threshold bound when
    // this method was called.
    return __db.getInvalidationTracker().createLiveData(new String[]{"zones"}, false, new Callable<List<Zone>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Zone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "nearby");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfOperatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorName");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethods");
          final int _cursorIndexOfChargingZones = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingZones");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAlphaNumericSpacesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alphaNumericSpacesEnabled");
          final int _cursorIndexOfExtensionsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "extensionsEnabled");
          final int _cursorIndexOfStopParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "stopParkingEnabled");
          final int _cursorIndexOfSmsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "smsEnabled");
          final int _cursorIndexOfSmsReceiptsEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptsEnabledByDefault");
          final int _cursorIndexOfSmsRemindersEnabledByDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "smsRemindersEnabledByDefault");
          final int _cursorIndexOfParkingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingEnabled");
          final int _cursorIndexOfCommercial = CursorUtil.getColumnIndexOrThrow(_cursor, "isCommercial");
          final int _cursorIndexOfOpen_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfSpacesOccupied = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesOccupied");
          final int _cursorIndexOfSpacesTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "spacesTotal");
          final int _cursorIndexOfOccupancyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyLevel");
          // Capacity matches the number of rows that passed both conditions.
          final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
          // Every matching row is mapped, with no limit and no defined order, since the SQL has no
          // ORDER BY.
          while(_cursor.moveToNext()) {
            final Zone _item;
            final Location _tmpLocation;
            if (!(_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountry) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCc);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
              }
              final double _tmp_4;
              _tmp_4 = _cursor.getDouble(_cursorIndexOfLat);
              final double _tmp_5;
              _tmp_5 = _cursor.getDouble(_cursorIndexOfLng);
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfState);
              }
              _tmpLocation = new Location(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_7);
            }  else  {
              _tmpLocation = null;
            }
            final Zone.Settings _tmpSettings;
            if (!(_cursor.isNull(_cursorIndexOfAlphaNumericSpacesEnabled) && _cursor.isNull(_cursorIndexOfExtensionsEnabled) && _cursor.isNull(_cursorIndexOfStopParkingEnabled) && _cursor.isNull(_cursorIndexOfSmsEnabled) && _cursor.isNull(_cursorIndexOfSmsReceiptsEnabledByDefault) && _cursor.isNull(_cursorIndexOfSmsRemindersEnabledByDefault) && _cursor.isNull(_cursorIndexOfParkingEnabled) && _cursor.isNull(_cursorIndexOfCommercial))) {
              final boolean _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfAlphaNumericSpacesEnabled) != 0;
              final boolean _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfExtensionsEnabled) != 0;
              final boolean _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfStopParkingEnabled) != 0;
              final boolean _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfSmsEnabled) != 0;
              final boolean _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfSmsReceiptsEnabledByDefault) != 0;
              final boolean _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfSmsRemindersEnabledByDefault) != 0;
              final boolean _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfParkingEnabled) != 0;
              final boolean _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfCommercial) != 0;
              _tmpSettings = new Zone.Settings(_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
            }  else  {
              _tmpSettings = null;
            }
            final Zone.Occupancy _tmpOccupancy;
            if (!(_cursor.isNull(_cursorIndexOfOpen_1) && _cursor.isNull(_cursorIndexOfSpacesOccupied) && _cursor.isNull(_cursorIndexOfSpacesTotal) && _cursor.isNull(_cursorIndexOfOccupancyLevel))) {
              final boolean _tmp_16;
              _tmp_16 = _cursor.getInt(_cursorIndexOfOpen_1) != 0;
              final Integer _tmp_17;
              if (_cursor.isNull(_cursorIndexOfSpacesOccupied)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = _cursor.getInt(_cursorIndexOfSpacesOccupied);
              }
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfSpacesTotal)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfSpacesTotal);
              }
              final OccupancyLevel _tmp_19;
              final String _tmp_20;
              if (_cursor.isNull(_cursorIndexOfOccupancyLevel)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = _cursor.getString(_cursorIndexOfOccupancyLevel);
              }
              _tmp_19 = OccupancyLevelTypeConverter.fromJsonString(_tmp_20);
              _tmpOccupancy = new Zone.Occupancy(_tmp_16,_tmp_17,_tmp_18,_tmp_19);
            }  else  {
              _tmpOccupancy = null;
            }
            _item = new Zone();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _item.setUuid(_tmpUuid);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item.setInfo(_tmpInfo);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpNearby;
            _tmpNearby = _cursor.getInt(_cursorIndexOfNearby) != 0;
            _item.setNearby(_tmpNearby);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            _item.setNumber(_tmpNumber);
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfNotifications);
            }
            _item.setNotifications(NotificationTypeConverter.fromJsonString(_tmp_21));
            final String _tmpOperatorName;
            if (_cursor.isNull(_cursorIndexOfOperatorName)) {
              _tmpOperatorName = null;
            } else {
              _tmpOperatorName = _cursor.getString(_cursorIndexOfOperatorName);
            }
            _item.setOperatorName(_tmpOperatorName);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _item.setPhoneNumber(_tmpPhoneNumber);
            final ArrayList<String> _tmpPaymentMethods;
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfPaymentMethods)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfPaymentMethods);
            }
            _tmpPaymentMethods = StringArrayListTypeConverter.fromString(_tmp_22);
            _item.setPaymentMethods(_tmpPaymentMethods);
            final String _tmp_23;
            if (_cursor.isNull(_cursorIndexOfChargingZones)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getString(_cursorIndexOfChargingZones);
            }
            _item.setChargingZones(ChargingZoneConverter.fromJsonString(_tmp_23));
            final String _tmpTimeZone;
            if (_cursor.isNull(_cursorIndexOfTimeZone)) {
              _tmpTimeZone = null;
            } else {
              _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            }
            _item.setTimeZone(_tmpTimeZone);
            final boolean _tmpOpen;
            _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _item.setOpen(_tmpOpen);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            _item.setLocation(_tmpLocation);
            _item.setSettings(_tmpSettings);
            _item.setOccupancy(_tmpOccupancy);
            // Each match is appended, so duplicates in number all appear in the result.
            _result.add(_item);
          }
          // No match, or a null number, yields an empty list.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs the inherited updateNearby inside one transaction, so all of its database work commits
   * together or is rolled back together when it throws.
   */
  @Override
  public void updateNearby(final List<Zone> zones) {
    // The transaction opens before the inherited logic runs, so any DAO calls it makes join this
    // transaction instead of committing separately.
    __db.beginTransaction();
    try {
      // The body that decides which zones change lives in ZoneDao. This override only adds the
      // transaction around it.
      super.updateNearby(zones);
      // Reached only if the inherited method returns normally. An exception skips it and the work
      // is undone.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing only after success has been marked.
      __db.endTransaction();
    }
  }
}
