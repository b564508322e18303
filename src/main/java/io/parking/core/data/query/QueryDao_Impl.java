/*
 * Stores and reads cached query results in the query_results table through Room. Each row is
 * identified by its key and query strings and holds a list of item ids, a total count and a next
 * value. The constructor builds three statement adapters that map a QueryResult onto SQL
 * parameters. insert, update and delete each hand a result to one of these adapters inside a
 * database transaction, while getQueryResult runs its own SELECT and rebuilds a QueryResult from
 * the cursor. The id list passes through LongArrayListTypeConverter in both directions, stored as
 * one string column.
 */
package io.parking.core.data.query;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.parking.core.data.db.LongArrayListTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryDao_Impl extends QueryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QueryResult> __insertionAdapterOfQueryResult;

  private final EntityDeletionOrUpdateAdapter<QueryResult> __deletionAdapterOfQueryResult;

  private final EntityDeletionOrUpdateAdapter<QueryResult> __updateAdapterOfQueryResult;

  public QueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a new row that collides with an existing one on a unique or primary
    // key constraint replaces that row instead of failing.
    this.__insertionAdapterOfQueryResult = new EntityInsertionAdapter<QueryResult>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `query_results` (`key`,`query`,`itemIds`,`totalCount`,`next`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueryResult value) {
        // Each nullable field gets an explicit NULL branch because bindString and bindLong take
        // only non-null values.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
        // The id list becomes a single string column, and a null string from the converter is
        // stored as NULL.
        final String _tmp = LongArrayListTypeConverter.fromArrayList(value.getItemIds());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTotalCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTotalCount());
        }
        if (value.getNext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getNext());
        }
      }
    };
    // Rows are matched on both key and query, so a result that shares only one of them with a
    // stored row deletes nothing.
    this.__deletionAdapterOfQueryResult = new EntityDeletionOrUpdateAdapter<QueryResult>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `query_results` WHERE `key` = ? AND `query` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueryResult value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
      }
    };
    // OR ABORT stops the statement if the update breaks a constraint, and the enclosing
    // transaction is then rolled back.
    this.__updateAdapterOfQueryResult = new EntityDeletionOrUpdateAdapter<QueryResult>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `query_results` SET `key` = ?,`query` = ?,`itemIds` = ?,`totalCount` = ?,`next` = ? WHERE `key` = ? AND `query` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueryResult value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
        final String _tmp = LongArrayListTypeConverter.fromArrayList(value.getItemIds());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTotalCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTotalCount());
        }
        if (value.getNext() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getNext());
        }
        // Parameters 6 and 7 repeat the object's own key and query for the WHERE clause. Because
        // of this, the update can change itemIds, totalCount and next, but never move a row to a
        // new key or query. A pair matching no stored row updates nothing.
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getQuery() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuery());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public QueryResult getQueryResult(String key, String query) {
    // LIMIT 1 keeps at most one row. A null key or query is bound as NULL, and since `= NULL` is
    // never true in SQL, such a lookup finds no row and returns null.
    final String _sql = "SELECT * FROM query_results WHERE key = ? AND query = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Checks that this blocking read is not being made inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a table missing any of the five columns throws here
      // instead of reading the wrong data.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfItemIds = CursorUtil.getColumnIndexOrThrow(_cursor, "itemIds");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      final int _cursorIndexOfNext = CursorUtil.getColumnIndexOrThrow(_cursor, "next");
      final QueryResult _result;
      // With no matching row, the method returns null rather than an empty QueryResult.
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpQuery;
        if (_cursor.isNull(_cursorIndexOfQuery)) {
          _tmpQuery = null;
        } else {
          _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        }
        final ArrayList<Long> _tmpItemIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfItemIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfItemIds);
        }
        // A NULL itemIds column passes null into the converter, so the resulting list is whatever
        // LongArrayListTypeConverter returns for null.
        _tmpItemIds = LongArrayListTypeConverter.fromString(_tmp);
        final Integer _tmpTotalCount;
        if (_cursor.isNull(_cursorIndexOfTotalCount)) {
          _tmpTotalCount = null;
        } else {
          _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
        }
        final Integer _tmpNext;
        if (_cursor.isNull(_cursorIndexOfNext)) {
          _tmpNext = null;
        } else {
          _tmpNext = _cursor.getInt(_cursorIndexOfNext);
        }
        _result = new QueryResult(_tmpKey,_tmpQuery,_tmpItemIds,_tmpTotalCount,_tmpNext);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(QueryResult result) {
    __db.assertNotSuspendingTransaction();
    // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
    // back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfQueryResult.handle(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(QueryResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the same transaction pattern as delete. An update that matches no row still commits,
      // with nothing changed.
      __updateAdapterOfQueryResult.handle(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(QueryResult result) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfQueryResult.insertAndReturnId(result);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(QueryResult... results) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All results are inserted in one transaction, so a failure part way rolls back every row.
      // The array holds one boxed row id per input, in input order.
      Long[] _result = __insertionAdapterOfQueryResult.insertAndReturnIdsArrayBox(results);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
