/*
 * Stores and reads jurisdiction rows in the `jurisdictions` table through a Room database, keyed
 * by `code`. The constructor builds one insert adapter, a delete adapter, an update adapter and a
 * reusable delete-all statement. Each write method wraps one of these in its own database
 * transaction, so a throw before setTransactionSuccessful rolls the write back. The subdivision
 * list is turned into a single string column on write and parsed back on read through
 * SubdivisionListTypeConverter. Both read methods return LiveData that re-runs its query whenever
 * the `jurisdictions` table is invalidated by a write.
 */
package io.parking.core.data.jurisdiction;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class JurisdictionDao_Impl implements JurisdictionDao {
  // Shared database handle: every adapter and statement below is bound to it, and every
  // transaction begins and ends on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Jurisdiction> __insertionAdapterOfJurisdiction;

  private final EntityDeletionOrUpdateAdapter<Jurisdiction> __deletionAdapterOfJurisdiction;

  private final EntityDeletionOrUpdateAdapter<Jurisdiction> __updateAdapterOfJurisdiction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JurisdictionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that inserting a jurisdiction whose code is already stored deletes
    // the old row and writes the new one, instead of failing.
    this.__insertionAdapterOfJurisdiction = new EntityInsertionAdapter<Jurisdiction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `jurisdictions` (`code`,`name`,`subdivisions`,`updated`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Jurisdiction value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The list is stored as one text column; if the converter returns null, the column is
        // written as SQL NULL rather than as a string.
        final String _tmp;
        _tmp = SubdivisionListTypeConverter.fromArrayList(value.getSubdivisions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // `updated` is a primitive long, so it is always bound and never NULL; getAll compares
        // against this value.
        stmt.bindLong(4, value.getUpdated());
      }
    };
    // Deletion matches on code alone, so only the code of the passed object matters; its other
    // fields may differ from the stored row.
    this.__deletionAdapterOfJurisdiction = new EntityDeletionOrUpdateAdapter<Jurisdiction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `jurisdictions` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Jurisdiction value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful in
    // update() so the change is rolled back.
    this.__updateAdapterOfJurisdiction = new EntityDeletionOrUpdateAdapter<Jurisdiction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `jurisdictions` SET `code` = ?,`name` = ?,`subdivisions` = ?,`updated` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Jurisdiction value) {
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        _tmp = SubdivisionListTypeConverter.fromArrayList(value.getSubdivisions());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getUpdated());
        // The code is bound twice: slot 1 sets the column and slot 5 selects the row, both from
        // the same value, so this update can never change a row's code; changing it takes a delete
        // followed by an insert.
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
      }
    };
    // Compiled once and reused: deleteAll acquires it and must release it afterwards so the next
    // call can use it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM jurisdictions";
        return _query;
      }
    };
  }

  // No converters need to be supplied from outside; the subdivision converter is called through
  // its static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Jurisdiction jurisdiction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row that was written, including when it replaced an
      // existing one.
      long _result = __insertionAdapterOfJurisdiction.insertAndReturnId(jurisdiction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Jurisdiction... jurisdiction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in within one transaction, so a failure on any row rolls back the whole batch;
      // the returned array holds one row id per argument, in argument order.
      Long[] _result = __insertionAdapterOfJurisdiction.insertAndReturnIdsArrayBox(jurisdiction);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Jurisdiction> jurisdictions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same single-transaction batch as above, but no row ids are returned; an empty list writes
      // nothing and still commits.
      __insertionAdapterOfJurisdiction.insert(jurisdictions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Jurisdiction jurisdiction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfJurisdiction.handle(jurisdiction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Jurisdiction jurisdiction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfJurisdiction.handle(jurisdiction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the shared statement is returned even when the delete throws.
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
  public LiveData<Jurisdiction> findByCode(final String code) {
    // A null code is bound as NULL, and `code = NULL` matches no row in SQL, so the LiveData then
    // emits null.
    final String _sql = "SELECT * FROM jurisdictions WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    // The query is not run here: the Callable runs while an observer is active and again after
    // each change to `jurisdictions`, and `false` means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jurisdictions"}, false, new Callable<Jurisdiction>() {
      @Override
      public Jurisdiction call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSubdivisions = CursorUtil.getColumnIndexOrThrow(_cursor, "subdivisions");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final Jurisdiction _result;
          // Only the first row is used; when nothing matches, the result is null rather than an
          // exception.
          if(_cursor.moveToFirst()) {
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final ArrayList<Subdivision> _tmpSubdivisions;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSubdivisions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSubdivisions);
            }
            // The stored string, or null, is passed to the converter to rebuild the subdivision
            // list.
            _tmpSubdivisions = SubdivisionListTypeConverter.fromString(_tmp);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _result = new Jurisdiction(_tmpCode,_tmpName,_tmpSubdivisions,_tmpUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object is released only when this Callable is garbage collected, because
      // every re-run of call() still needs its bound argument.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Jurisdiction>> getAll(final long time) {
    // The comparison is strict: with time 1000, a row updated at 1000 is left out and one updated
    // at 1001 is included.
    final String _sql = "SELECT * FROM jurisdictions WHERE updated > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    return __db.getInvalidationTracker().createLiveData(new String[]{"jurisdictions"}, false, new Callable<List<Jurisdiction>>() {
      @Override
      public List<Jurisdiction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSubdivisions = CursorUtil.getColumnIndexOrThrow(_cursor, "subdivisions");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          // Pre-sized to the row count; when no row matches, the result is an empty list, never
          // null.
          final List<Jurisdiction> _result = new ArrayList<Jurisdiction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Jurisdiction _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final ArrayList<Subdivision> _tmpSubdivisions;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSubdivisions)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSubdivisions);
            }
            _tmpSubdivisions = SubdivisionListTypeConverter.fromString(_tmp);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item = new Jurisdiction(_tmpCode,_tmpName,_tmpSubdivisions,_tmpUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
