/*
 * Backs VehicleDao on a RoomDatabase. The constructor builds one insert, one delete and one update
 * adapter plus a reusable clear-all statement, and each write method runs its adapter or statement
 * in its own transaction. getAll instead hands the invalidation tracker a query callable, so the
 * list is reread from the vehicles table after writes to it while it is observed.
 * Vehicle.Jurisdiction is flattened into three jurisdiction_ columns on write and rebuilt from
 * them on read.
 */
package io.parking.core.data.vehicle;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Written by hand in the shape of Room 2.3's generated code for VehicleDao over the `vehicles` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends VehicleDao {
  private final RoomDatabase __db;

  // Shared by both insert overloads; its statement replaces a row whose id already exists.
  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  private final EntityDeletionOrUpdateAdapter<Vehicle> __deletionAdapterOfVehicle;

  private final EntityDeletionOrUpdateAdapter<Vehicle> __updateAdapterOfVehicle;

  // One compiled DELETE statement shared across deleteAll calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a vehicle whose id is already stored overwrites that row
        // instead of failing, which lets a fresh server result be saved over an old one.
        return "INSERT OR REPLACE INTO `vehicles` (`id`,`nickname`,`licensePlateNumber`,`jurisdiction_name`,`jurisdiction_countryCode`,`jurisdiction_subdivision`,`updated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        // Read once; a null jurisdiction makes all three jurisdiction_ columns below NULL.
        final Vehicle.Jurisdiction _tmpJurisdiction = value.getJurisdiction();
        stmt.bindLong(1, value.getId());
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getLicensePlateNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLicensePlateNumber());
        }
        // Each embedded field is written on its own, so a Jurisdiction with only countryCode "US"
        // stores NULL, "US", NULL.
        if (_tmpJurisdiction != null && _tmpJurisdiction.getName() != null) {
          stmt.bindString(4, _tmpJurisdiction.getName());
        } else {
          stmt.bindNull(4);
        }
        if (_tmpJurisdiction != null && _tmpJurisdiction.getCountryCode() != null) {
          stmt.bindString(5, _tmpJurisdiction.getCountryCode());
        } else {
          stmt.bindNull(5);
        }
        if (_tmpJurisdiction != null && _tmpJurisdiction.getSubdivision() != null) {
          stmt.bindString(6, _tmpJurisdiction.getSubdivision());
        } else {
          stmt.bindNull(6);
        }
        // updated is a plain Long, 0 unless set, and is never bound as NULL.
        stmt.bindLong(7, value.getUpdated());
      }
    };
    this.__deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so a Vehicle carrying just the right id is enough to
        // delete it.
        return "DELETE FROM `vehicles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 rewrites id and placeholder 8 selects the row; both get the same id, so
        // the key never changes. A vehicle with no stored row updates nothing.
        return "UPDATE OR ABORT `vehicles` SET `id` = ?,`nickname` = ?,`licensePlateNumber` = ?,`jurisdiction_name` = ?,`jurisdiction_countryCode` = ?,`jurisdiction_subdivision` = ?,`updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Vehicle value) {
        final Vehicle.Jurisdiction _tmpJurisdiction = value.getJurisdiction();
        stmt.bindLong(1, value.getId());
        if (value.getNickname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNickname());
        }
        if (value.getLicensePlateNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLicensePlateNumber());
        }
        if (_tmpJurisdiction != null && _tmpJurisdiction.getName() != null) {
          stmt.bindString(4, _tmpJurisdiction.getName());
        } else {
          stmt.bindNull(4);
        }
        if (_tmpJurisdiction != null && _tmpJurisdiction.getCountryCode() != null) {
          stmt.bindString(5, _tmpJurisdiction.getCountryCode());
        } else {
          stmt.bindNull(5);
        }
        if (_tmpJurisdiction != null && _tmpJurisdiction.getSubdivision() != null) {
          stmt.bindString(6, _tmpJurisdiction.getSubdivision());
        } else {
          stmt.bindNull(6);
        }
        stmt.bindLong(7, value.getUpdated());
        stmt.bindLong(8, value.getId());
      }
    };
    // Takes no arguments, so one compiled statement can be handed out and reused.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM vehicles";
      }
    };
  }

  @Override
  public long insert(final Vehicle item) {
    // Room's guard that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVehicle.insertAndReturnId(item);
      // Marking success before endTransaction makes it commit; if the insert throws, this is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Vehicle... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction and one row id per item comes back in order; if any insert
      // fails, none are kept.
      Long[] _result = __insertionAdapterOfVehicle.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Vehicle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row with this item's id; no matching row is not an error.
      __deletionAdapterOfVehicle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Vehicle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVehicle.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is given
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Vehicle>> getAll() {
    // Built once per getAll call and run again on each refresh of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM vehicles", 0);
    // Watching the vehicles table makes the callable rerun after changes to it; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"vehicles"}, false, new Callable<List<Vehicle>>() {
      @Override
      public List<Vehicle> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run and throw if the table lacks a
          // column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfLicensePlateNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlateNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "jurisdiction_name");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "jurisdiction_countryCode");
          final int _cursorIndexOfSubdivision = CursorUtil.getColumnIndexOrThrow(_cursor, "jurisdiction_subdivision");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Vehicle.Jurisdiction _tmpJurisdiction;
            // Jurisdiction becomes null only when all three columns are NULL, so a row with just
            // jurisdiction_countryCode "US" reads back as Jurisdiction(null, "US", null), while a
            // stored Jurisdiction whose three fields are null reads back as null.
            if (_cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfSubdivision)) {
              _tmpJurisdiction = null;
            } else {
              _tmpJurisdiction = new Vehicle.Jurisdiction(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfCountryCode), _cursor.getString(_cursorIndexOfSubdivision));
            }
            _result.add(new Vehicle(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfNickname),
                _cursor.getString(_cursorIndexOfLicensePlateNumber), _tmpJurisdiction, _cursor.getLong(_cursorIndexOfUpdated)));
          }
          return _result;
        } finally {
          // Closed in finally so a failing row conversion does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this callable is garbage collected.
        _statement.release();
      }
    });
  }

  // No type converters are needed since every column is a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
