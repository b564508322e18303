/*
 * Stores and reads parking-space rows in the `spaces` table through Room. The constructor builds
 * the insert, delete and update adapters and the shared delete-all statement once, and each write
 * method reuses them inside its own transaction, which commits only if the statement finishes
 * without throwing. The two read methods bind their arguments up front and return LiveData that
 * reruns the query whenever the `spaces` table is invalidated, mapping each row back into a Space.
 * Notifications are kept as a JSON string through NotificationTypeConverter in both directions.
 */
package io.parking.core.data.space;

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

import io.parking.core.data.zone.Notification;
import io.parking.core.data.zone.NotificationTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpaceDao_Impl extends SpaceDao {
  // Every method here goes through this database for its transactions, statement compilation and
  // invalidation tracking.
  private final RoomDatabase __db;

  // Built once and reused by both the single and the varargs insert.
  private final EntityInsertionAdapter<Space> __insertionAdapterOfSpace;

  private final EntityDeletionOrUpdateAdapter<Space> __deletionAdapterOfSpace;

  private final EntityDeletionOrUpdateAdapter<Space> __updateAdapterOfSpace;

  // Reusable statement for deleteAll; each acquire must be paired with a release so the compiled
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpace = new EntityInsertionAdapter<Space>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key constraint is deleted
        // and the new one written, so inserting an existing space overwrites it instead of
        // failing. The seven placeholders follow the column list order, and the bind indices below
        // must match that order.
        return "INSERT OR REPLACE INTO `spaces` (`id`,`number`,`zoneId`,`spacePolicy`,`isOpen`,`notifications`,`updated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Space value) {
        stmt.bindLong(1, value.getId());
        // A null number is stored as SQL NULL rather than an empty string.
        if (value.getNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNumber());
        }
        stmt.bindLong(3, value.getZoneId());
        if (value.getSpacePolicy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpacePolicy());
        }
        final int _tmp;
        // isOpen is stored as 1 or 0; the reads below treat any non-zero value as open.
        _tmp = value.isOpen() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Notifications are written as a JSON string, and a null result from the converter becomes
        // SQL NULL.
        final String _tmp_1 = NotificationTypeConverter.toJsonString(value.getNotifications());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getUpdated());
      }
    };
    this.__deletionAdapterOfSpace = new EntityDeletionOrUpdateAdapter<Space>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the other fields of the passed Space have no effect on which
        // row is removed.
        return "DELETE FROM `spaces` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Space value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSpace = new EntityDeletionOrUpdateAdapter<Space>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and throw instead of being
        // skipped. An id with no matching row changes nothing.
        return "UPDATE OR ABORT `spaces` SET `id` = ?,`number` = ?,`zoneId` = ?,`spacePolicy` = ?,`isOpen` = ?,`notifications` = ?,`updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Space value) {
        stmt.bindLong(1, value.getId());
        if (value.getNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNumber());
        }
        stmt.bindLong(3, value.getZoneId());
        if (value.getSpacePolicy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSpacePolicy());
        }
        final int _tmp;
        _tmp = value.isOpen() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final String _tmp_1 = NotificationTypeConverter.toJsonString(value.getNotifications());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getUpdated());
        // Parameter 8 is the WHERE id. Because SET writes the same id, an update never moves a row
        // to a different id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spaces";
        return _query;
      }
    };
  }

  // No extra type converters have to be supplied to the database for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Same guard as every write here: the call fails fast if made from inside a suspending
    // (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released. If executeUpdateDelete threw,
      // setTransactionSuccessful was skipped, so endTransaction rolls the delete back.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Space>> getAll(long zoneId, long updated) {
    // The comparison is strictly greater-than: with updated 100, a row stamped 100 is left out and
    // one stamped 101 is kept. Casting number to INTEGER sorts numerically, so "2","10","9" come
    // back as 2, 9, 10 rather than the text order 10, 2, 9. In SQLite a value with no leading
    // integer casts to 0 and sorts first.
    final String _sql = "SELECT * From spaces where zoneId = ? AND updated > ? ORDER BY CAST(number AS INTEGER)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, updated);
    // The query reruns on every invalidation of `spaces`, so observers see this DAO's inserts,
    // updates and deletes without polling. The false flag means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"spaces"}, false, new Callable<List<Space>>() {
      @Override
      public List<Space> call() throws Exception {
        // The bound statement is reused on every rerun, so it is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfSpacePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "spacePolicy");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          // The list is presized from the row count. No matching rows gives an empty list, never
          // null.
          final List<Space> _result = new ArrayList<Space>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Space _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
            final String _tmpSpacePolicy;
            if (_cursor.isNull(_cursorIndexOfSpacePolicy)) {
              _tmpSpacePolicy = null;
            } else {
              _tmpSpacePolicy = _cursor.getString(_cursorIndexOfSpacePolicy);
            }
            final boolean _tmpIsOpen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
            _tmpIsOpen = _tmp != 0;
            final ArrayList<Notification> _tmpNotifications;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNotifications);
            }
            // A NULL column reaches the converter as null, and whatever the converter returns for
            // it becomes the Space's notifications.
            _tmpNotifications = NotificationTypeConverter.fromJsonString(_tmp_1);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item = new Space(_tmpId,_tmpNumber,_tmpZoneId,_tmpSpacePolicy,_tmpIsOpen,_tmpNotifications,_tmpUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because each rerun of call() needs the
        // statement still bound.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Space> getSpaceByNumber(long zoneId, String spaceNumber) {
    // UPPER on both sides makes the match case-insensitive for ASCII letters, so "a12" finds
    // "A12". A null spaceNumber binds NULL, which equals nothing, so the LiveData emits null.
    // LIMIT 1 with no ORDER BY leaves it unspecified which row is returned when several match.
    final String _sql = "SELECT * From spaces where zoneId = ?  and UPPER(number) = UPPER(?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    if (spaceNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, spaceNumber);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"spaces"}, false, new Callable<Space>() {
      @Override
      public Space call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfSpacePolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "spacePolicy");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "notifications");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final Space _result;
          // When no row matches, the result is null rather than an exception.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
            final String _tmpSpacePolicy;
            if (_cursor.isNull(_cursorIndexOfSpacePolicy)) {
              _tmpSpacePolicy = null;
            } else {
              _tmpSpacePolicy = _cursor.getString(_cursorIndexOfSpacePolicy);
            }
            final boolean _tmpIsOpen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
            _tmpIsOpen = _tmp != 0;
            final ArrayList<Notification> _tmpNotifications;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNotifications)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNotifications);
            }
            _tmpNotifications = NotificationTypeConverter.fromJsonString(_tmp_1);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _result = new Space(_tmpId,_tmpNumber,_tmpZoneId,_tmpSpacePolicy,_tmpIsOpen,_tmpNotifications,_tmpUpdated);
          } else {
            _result = null;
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

  @Override
  public void delete(Space space) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handle throws, the commit flag is never set and endTransaction rolls the delete back.
      __deletionAdapterOfSpace.handle(space);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Space space) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in its own transaction, so a constraint failure from OR ABORT leaves the table
      // unchanged.
      __updateAdapterOfSpace.handle(space);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Space space) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written.
      long _result = __insertionAdapterOfSpace.insertAndReturnId(space);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(Space... spaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All spaces are written in one transaction, so a failure on any one of them leaves none
      // written. The returned ids are in the same order as the arguments.
      Long[] _result = __insertionAdapterOfSpace.insertAndReturnIdsArrayBox(spaces);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
