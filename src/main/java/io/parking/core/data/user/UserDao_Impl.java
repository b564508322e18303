/*
 * Implements UserDao against the users table using Room's runtime classes. The constructor
 * prepares insert, update and delete adapters and a shared delete-all statement, each binding a
 * User's fields to columns by position, and each write method wraps its statement in a transaction
 * that rolls back when the statement throws. findUser and getUser map a cursor row back into a
 * User, rebuilding the embedded UserSettings and GatedToken from their flattened columns. findUser
 * and getUserIdLiveData return LiveData that re-queries while observed whenever the users table
 * changes, getUserId returns a Single that queries on subscription, and getUser queries at once on
 * the calling thread.
 */
package io.parking.core.data.user;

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
import io.parking.core.data.db.SmsPreferencesTypeConverter;
import io.reactivex.Single;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

/**
 * Written by hand in the shape of Room 2.3's generated code for UserDao over the `users` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl extends UserDao {
  // Database that every statement and transaction below runs against; it also supplies the
  // invalidation tracker for the LiveData queries.
  private final RoomDatabase __db;

  // The INSERT OR REPLACE adapter shared by both insert overloads.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // Deletes by primary key only; used by delete.
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  // Rewrites every column of the row whose id matches; used by update.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Compiled once and reused by each deleteUsers call through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  // Only builds the adapter objects; their SQL is prepared when a write first needs it.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a user whose id already exists replaces that row instead of
        // failing; the column order here fixes the bind positions 1 to 11 below.
        return "INSERT OR REPLACE INTO `users` (`id`,`firstName`,`lastName`,`email`,`phone`,`loginType`,`paypalId`,`smsReceiptPrefs`,`smsReminderPrefs`,`userToken`,`updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // The embedded objects are read once and their fields flattened into columns 8 to 10.
        final UserSettings _tmpUserSettings = value.getUserSettings();
        final GatedToken _tmpGatedToken = value.getGatedToken();
        // id is a non-null Long in User, so it is bound directly without a null check.
        stmt.bindLong(1, value.getId());
        // Each nullable string column binds SQL NULL when the property is null, since bindString
        // does not accept null.
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLoginType());
        }
        if (value.getPaypalId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPaypalId());
        }
        // SMS choices are stored as the text the converter returns; a null from it is stored as
        // NULL.
        final String _tmp_smsReceiptPrefs = SmsPreferencesTypeConverter.fromSmsPreferences(_tmpUserSettings.getSmsReceiptPrefs());
        if (_tmp_smsReceiptPrefs == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_smsReceiptPrefs);
        }
        final String _tmp_smsReminderPrefs = SmsPreferencesTypeConverter.fromSmsPreferences(_tmpUserSettings.getSmsReminderPrefs());
        if (_tmp_smsReminderPrefs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_smsReminderPrefs);
        }
        // A missing GatedToken and a GatedToken with a null userToken both store NULL, so both
        // read back as a null gatedToken.
        if (_tmpGatedToken != null && _tmpGatedToken.getUserToken() != null) {
          stmt.bindString(10, _tmpGatedToken.getUserToken());
        } else {
          stmt.bindNull(10);
        }
        // updated is the freshness stamp that findUser compares against minUpdatedAt.
        stmt.bindLong(11, value.getUpdated());
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Only the id is bound, so delete removes the row with that id whatever its other fields
        // hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement; an item whose id matches no
        // row changes nothing.
        return "UPDATE OR ABORT `users` SET `id` = ?,`firstName` = ?,`lastName` = ?,`email` = ?,`phone` = ?,`loginType` = ?,`paypalId` = ?,`smsReceiptPrefs` = ?,`smsReminderPrefs` = ?,`userToken` = ?,`updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Positions 1 to 11 bind exactly as in the insert adapter; position 12 is the WHERE id.
        final UserSettings _tmpUserSettings = value.getUserSettings();
        final GatedToken _tmpGatedToken = value.getGatedToken();
        stmt.bindLong(1, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getLoginType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLoginType());
        }
        if (value.getPaypalId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPaypalId());
        }
        final String _tmp_smsReceiptPrefs = SmsPreferencesTypeConverter.fromSmsPreferences(_tmpUserSettings.getSmsReceiptPrefs());
        if (_tmp_smsReceiptPrefs == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_smsReceiptPrefs);
        }
        final String _tmp_smsReminderPrefs = SmsPreferencesTypeConverter.fromSmsPreferences(_tmpUserSettings.getSmsReminderPrefs());
        if (_tmp_smsReminderPrefs == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_smsReminderPrefs);
        }
        if (_tmpGatedToken != null && _tmpGatedToken.getUserToken() != null) {
          stmt.bindString(10, _tmpGatedToken.getUserToken());
        } else {
          stmt.bindNull(10);
        }
        stmt.bindLong(11, value.getUpdated());
        // Binds the WHERE id; since it equals the SET id, the primary key itself is never changed.
        stmt.bindLong(12, value.getId());
      }
    };
    // Holds the delete-all SQL; acquire hands out its compiled statement and release returns it
    // for reuse.
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public long insert(final User item) {
    // Throws if called from inside a suspending Room transaction, which this blocking transaction
    // cannot join.
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
    // finally rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfUser.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final User... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so a failure on any item leaves none of them inserted;
      // ids come back in the items' order, boxed as Long.
      Long[] _result = __insertionAdapterOfUser.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's id and runs the delete; the count of removed rows it returns is
      // not used.
      __deletionAdapterOfUser.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final User item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns to reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  // Returns LiveData that runs the query when observed and again each time the users table is
  // invalidated.
  @Override
  public LiveData<User> findUser(final long minUpdatedAt) {
    final String _sql = "SELECT * FROM users WHERE updated > ? LIMIT 1";
    // Acquires a pooled query with one bind slot; it is kept for the LiveData's lifetime because
    // every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // minUpdatedAt fills the single placeholder, so with minUpdatedAt 100 a row stamped 100 is
    // skipped and one stamped 101 is returned.
    _statement.bindLong(_argIndex, minUpdatedAt);
    // Watching the users table means any insert, update or delete there re-runs the callable;
    // false runs it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // Runs off the main thread each time the LiveData refreshes; the cursor is closed in
        // finally even when mapping fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and throw if any is absent, so these names must stay in step
          // with the users table and the insert column list.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
          final int _cursorIndexOfPaypalId = CursorUtil.getColumnIndexOrThrow(_cursor, "paypalId");
          final int _cursorIndexOfSmsReceiptPrefs = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptPrefs");
          final int _cursorIndexOfSmsReminderPrefs = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReminderPrefs");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final User _result;
          // Only the first row is mapped; an empty table yields null, which the LiveData emits as
          // its value.
          if(_cursor.moveToFirst()) {
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpLoginType;
            if (_cursor.isNull(_cursorIndexOfLoginType)) {
              _tmpLoginType = null;
            } else {
              _tmpLoginType = _cursor.getString(_cursorIndexOfLoginType);
            }
            final String _tmpPaypalId;
            if (_cursor.isNull(_cursorIndexOfPaypalId)) {
              _tmpPaypalId = null;
            } else {
              _tmpPaypalId = _cursor.getString(_cursorIndexOfPaypalId);
            }
            // A NULL column is handed to the converter as null rather than skipped, so the
            // converter decides what a missing choice becomes.
            final SmsPreferences _tmpSmsReceiptPrefs = SmsPreferencesTypeConverter.toSmsPreferences(_cursor.isNull(_cursorIndexOfSmsReceiptPrefs) ? null : _cursor.getString(_cursorIndexOfSmsReceiptPrefs));
            final SmsPreferences _tmpSmsReminderPrefs = SmsPreferencesTypeConverter.toSmsPreferences(_cursor.isNull(_cursorIndexOfSmsReminderPrefs) ? null : _cursor.getString(_cursorIndexOfSmsReminderPrefs));
            final String _tmpUserToken;
            if (_cursor.isNull(_cursorIndexOfUserToken)) {
              _tmpUserToken = null;
            } else {
              _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
            }
            // id and updated are read with getLong and no null check, matching their non-null
            // Kotlin types.
            final long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            // UserSettings is always rebuilt from the two choices, while GatedToken is built only
            // when the token column is non-null.
            _result = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhone,_tmpLoginType,_tmpPaypalId,new UserSettings(_tmpSmsReceiptPrefs,_tmpSmsReminderPrefs),_tmpUserToken == null ? null : new GatedToken(_tmpUserToken),_tmpUpdated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is garbage-collected, since each
      // re-run of the LiveData needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Queries synchronously on the calling thread with no time filter, so a row of any age is
  // returned; an empty table gives null.
  @Override
  public User getUser() {
    final String _sql = "SELECT * FROM users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "loginType");
      final int _cursorIndexOfPaypalId = CursorUtil.getColumnIndexOrThrow(_cursor, "paypalId");
      final int _cursorIndexOfSmsReceiptPrefs = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiptPrefs");
      final int _cursorIndexOfSmsReminderPrefs = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReminderPrefs");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final User _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpLoginType;
        if (_cursor.isNull(_cursorIndexOfLoginType)) {
          _tmpLoginType = null;
        } else {
          _tmpLoginType = _cursor.getString(_cursorIndexOfLoginType);
        }
        final String _tmpPaypalId;
        if (_cursor.isNull(_cursorIndexOfPaypalId)) {
          _tmpPaypalId = null;
        } else {
          _tmpPaypalId = _cursor.getString(_cursorIndexOfPaypalId);
        }
        final SmsPreferences _tmpSmsReceiptPrefs = SmsPreferencesTypeConverter.toSmsPreferences(_cursor.isNull(_cursorIndexOfSmsReceiptPrefs) ? null : _cursor.getString(_cursorIndexOfSmsReceiptPrefs));
        final SmsPreferences _tmpSmsReminderPrefs = SmsPreferencesTypeConverter.toSmsPreferences(_cursor.isNull(_cursorIndexOfSmsReminderPrefs) ? null : _cursor.getString(_cursorIndexOfSmsReminderPrefs));
        final String _tmpUserToken;
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _tmpUserToken = null;
        } else {
          _tmpUserToken = _cursor.getString(_cursorIndexOfUserToken);
        }
        final long _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _result = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhone,_tmpLoginType,_tmpPaypalId,new UserSettings(_tmpSmsReceiptPrefs,_tmpSmsReminderPrefs),_tmpUserToken == null ? null : new GatedToken(_tmpUserToken),_tmpUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is used only once here, so it is released right away, unlike in the LiveData and
      // Single methods.
      _statement.release();
    }
  }

  // Returns a Single that queries when subscribed, and again on each new subscription.
  @Override
  public Single<Long> getUserId() {
    final String _sql = "SELECT id FROM users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable runs the callable at subscription time on whatever scheduler the caller
    // subscribes on.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // A NULL id is treated like no row.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          // An empty table makes the Single fail with NoSuchElementException instead of emitting
          // null, since a Single cannot emit null.
          if(_result == null) {
            throw new NoSuchElementException("Query returned empty result set: " + _statement.getSql());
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

  // Same query as getUserId, but as LiveData, which emits null for an empty table instead of
  // failing.
  @Override
  public LiveData<Long> getUserIdLiveData() {
    final String _sql = "SELECT id FROM users LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever the users table changes, so deleteUsers or an insert updates observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"users"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the callable is collected, as in findUser.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No converter instances are supplied because SmsPreferencesTypeConverter is called through
  // static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
