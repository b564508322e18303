package io.parking.core.data.vehicle;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape of Room 2.3's generated code for VehicleDao over the `vehicles` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl extends VehicleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  private final EntityDeletionOrUpdateAdapter<Vehicle> __deletionAdapterOfVehicle;

  private final EntityDeletionOrUpdateAdapter<Vehicle> __updateAdapterOfVehicle;

  public VehicleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `vehicles` (`id`,`nickname`,`licensePlateNumber`,`jurisdiction_name`,`jurisdiction_countryCode`,`jurisdiction_subdivision`,`updated`) VALUES (?,?,?,?,?,?,?)";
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
      }
    };
    this.__deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      public String createQuery() {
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
  }

  @Override
  public long insert(final Vehicle item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVehicle.insertAndReturnId(item);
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
