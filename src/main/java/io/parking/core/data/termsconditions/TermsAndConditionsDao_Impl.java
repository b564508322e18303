/*
 * Stores and reads terms-and-conditions documents in the `terms` table through Room. The
 * constructor prepares the insert, delete and update adapters once. Each write method runs its
 * adapter inside its own transaction, which commits only if no exception is thrown. getDocuments
 * returns LiveData that reruns its filtered query whenever `terms` is invalidated. The id here is
 * a nullable string, and that shapes how deletes, updates and insert results behave.
 */
package io.parking.core.data.termsconditions;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TermsAndConditionsDao_Impl extends TermsAndConditionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TermsAndConditions> __insertionAdapterOfTermsAndConditions;

  private final EntityDeletionOrUpdateAdapter<TermsAndConditions> __deletionAdapterOfTermsAndConditions;

  private final EntityDeletionOrUpdateAdapter<TermsAndConditions> __updateAdapterOfTermsAndConditions;

  public TermsAndConditionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTermsAndConditions = new EntityInsertionAdapter<TermsAndConditions>(__db) {
      @Override
      public String createQuery() {
        // Environment, source and type are listed before id, so id is parameter 4, not 1, and the
        // bind indices below follow this order. OR REPLACE overwrites a row that conflicts on a
        // unique or primary key constraint.
        return "INSERT OR REPLACE INTO `terms` (`environment`,`source`,`type`,`id`,`major`,`minor`,`content`,`title`,`updated`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermsAndConditions value) {
        if (value.getEnvironment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEnvironment());
        }
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        // major and minor are always bound as numbers and, unlike the text fields, are never NULL.
        stmt.bindLong(5, value.getMajor());
        stmt.bindLong(6, value.getMinor());
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        stmt.bindLong(9, value.getUpdated());
      }
    };
    this.__deletionAdapterOfTermsAndConditions = new EntityDeletionOrUpdateAdapter<TermsAndConditions>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `terms` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermsAndConditions value) {
        // A null id binds NULL. Because `id = NULL` is never true in SQL, deleting a document
        // without an id removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTermsAndConditions = new EntityDeletionOrUpdateAdapter<TermsAndConditions>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws on a constraint violation. As with delete, a null id matches no row and
        // updates nothing.
        return "UPDATE OR ABORT `terms` SET `environment` = ?,`source` = ?,`type` = ?,`id` = ?,`major` = ?,`minor` = ?,`content` = ?,`title` = ?,`updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermsAndConditions value) {
        if (value.getEnvironment() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEnvironment());
        }
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSource());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        stmt.bindLong(5, value.getMajor());
        stmt.bindLong(6, value.getMinor());
        if (value.getContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContent());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        stmt.bindLong(9, value.getUpdated());
        // Parameter 10 is the WHERE id and is bound the same way as parameter 4, so an update
        // keeps the row's id.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
  }

  // No extra converters are needed, since every column maps directly to a string or a number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<List<TermsAndConditions>> getDocuments(long updated) {
    // The comparison is strictly greater-than, so updated 0 returns every row stamped after 0.
    // There is no ORDER BY, so callers cannot rely on the row order.
    final String _sql = "SELECT * FROM terms WHERE updated > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, updated);
    // The query reruns on each invalidation of `terms`. The statement stays bound across reruns
    // and is released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"terms"}, false, new Callable<List<TermsAndConditions>>() {
      @Override
      public List<TermsAndConditions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "major");
          final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "minor");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          // An empty table, or no newer rows, gives an empty list rather than null.
          final List<TermsAndConditions> _result = new ArrayList<TermsAndConditions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TermsAndConditions _item;
            final String _tmpEnvironment;
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _tmpEnvironment = null;
            } else {
              _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final long _tmpMajor;
            // Read with getLong and no null check, so a NULL major or minor would come back as 0.
            _tmpMajor = _cursor.getLong(_cursorIndexOfMajor);
            final long _tmpMinor;
            _tmpMinor = _cursor.getLong(_cursorIndexOfMinor);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item = new TermsAndConditions(_tmpEnvironment,_tmpSource,_tmpType,_tmpId,_tmpMajor,_tmpMinor,_tmpContent,_tmpTitle,_tmpUpdated);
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
        _statement.release();
      }
    });
  }

  @Override
  public void delete(TermsAndConditions browse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
      // back.
      __deletionAdapterOfTermsAndConditions.handle(browse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TermsAndConditions browse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTermsAndConditions.handle(browse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(TermsAndConditions browse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned long is the SQLite row id, which is separate from the text id column, so it
      // cannot stand in for the document's id.
      long _result = __insertionAdapterOfTermsAndConditions.insertAndReturnId(browse);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(TermsAndConditions... browses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All documents are written in one transaction, so a failure on any one of them keeps none.
      // The returned row ids line up with the argument order.
      Long[] _result = __insertionAdapterOfTermsAndConditions.insertAndReturnIdsArrayBox(browses);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
