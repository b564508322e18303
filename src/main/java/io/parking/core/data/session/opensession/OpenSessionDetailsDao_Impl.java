/*
 * Stores OpenSessionDetails records in the sessions_gated table of a Room database and reads them
 * back. The constructor prepares three entity adapters (insert-or-replace, delete by id, update by
 * id) and one shared statement that empties the table. Each write method runs its adapter or
 * statement inside its own transaction on the single __db instance. Timestamps and nested objects
 * are flattened into text columns by DateTypeConverter and GatedSessionDetailsTypeConverter on the
 * way in and rebuilt by their inverse converters on the way out. getSession returns a LiveData
 * whose query runs again each time the database's invalidation tracker reports a change to
 * sessions_gated.
 */
package io.parking.core.data.session.opensession;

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

import io.parking.core.data.db.DateTypeConverter;
import io.parking.core.data.db.GatedSessionDetailsTypeConverter;
import io.parking.core.data.vehicle.Vehicle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.OffsetDateTime;

/**
 * Implements the abstract DAO against __db, and keeps one prepared adapter per kind of write so
 * compiled SQL is reused across calls.
 */
public final class OpenSessionDetailsDao_Impl extends OpenSessionDetailsDao {
  /**
   * Database that every adapter, query and transaction in this class goes through; all adapters
   * are built from this same instance in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 23 entity columns; the bind positions in its bind method must follow the column
   * order of its INSERT text exactly.
   */
  private final EntityInsertionAdapter<OpenSessionDetails> __insertionAdapterOfOpenSessionDetails;

  /**
   * Deletes a single row, matched on id alone.
   */
  private final EntityDeletionOrUpdateAdapter<OpenSessionDetails> __deletionAdapterOfOpenSessionDetails;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<OpenSessionDetails> __updateAdapterOfOpenSessionDetails;

  /**
   * Reusable statement that clears the whole table; it is acquired and released around each
   * deleteSessions call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessions;

  public OpenSessionDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOpenSessionDetails = new EntityInsertionAdapter<OpenSessionDetails>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes the row that breaks a uniqueness constraint and inserts
        // this one, so inserting a session whose key already exists overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `sessions_gated` (`facilitatorClientName`,`createdAt`,`totalDuration`,`facilitatorName`,`transactions`,`zone`,`startTime`,`endTime`,`accountId`,`boundOperatorId`,`facilitatorClientId`,`zoneId`,`entryExitType`,`updatedAt`,`legacyUserId`,`payment`,`facilitatorId`,`totalFees`,`metaData`,`id`,`referenceId`,`facilitatorUserId`,`vehicle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenSessionDetails value) {
        if (value.getFacilitatorClientName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFacilitatorClientName());
        }
        // Timestamps are stored as strings produced by DateTypeConverter; when the converter
        // returns null the column gets SQL NULL instead of text.
        final String _tmp = DateTypeConverter.fromOffsetDateTime(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // totalDuration is read as a primitive double, so it needs no null check and always binds
        // a number.
        stmt.bindDouble(3, value.getTotalDuration());
        if (value.getFacilitatorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFacilitatorName());
        }
        // The transactions list is stored as one string from the converter, with the same
        // null-to-NULL rule as the other converted columns.
        final String _tmp_1 = GatedSessionDetailsTypeConverter.fromTransaction(value.getTransactions());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GatedSessionDetailsTypeConverter.fromZone(value.getZone());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = DateTypeConverter.fromOffsetDateTime(value.getStartTime());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = DateTypeConverter.fromOffsetDateTime(value.getEndTime());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccountId());
        }
        if (value.getBoundOperatorId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBoundOperatorId());
        }
        if (value.getFacilitatorClientId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFacilitatorClientId());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZoneId());
        }
        if (value.getEntryExitType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEntryExitType());
        }
        final String _tmp_5 = DateTypeConverter.fromOffsetDateTime(value.getUpdatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        if (value.getLegacyUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLegacyUserId());
        }
        final String _tmp_6 = GatedSessionDetailsTypeConverter.fromPayment(value.getPayment());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        if (value.getFacilitatorId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFacilitatorId());
        }
        final String _tmp_7 = GatedSessionDetailsTypeConverter.fromTotalFees(value.getTotalFees());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8 = GatedSessionDetailsTypeConverter.fromMetaData(value.getMetaData());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        // id is bound at position 20 because that is its place in the column list, not because it
        // is the key.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReferenceId());
        }
        if (value.getFacilitatorUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFacilitatorUserId());
        }
        // vehicle is the last column, so its bind index 23 also equals the number of placeholders
        // in the INSERT.
        final String _tmp_9 = GatedSessionDetailsTypeConverter.fromVehicle(value.getVehicle());
        if (_tmp_9 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_9);
        }
      }
    };
    this.__deletionAdapterOfOpenSessionDetails = new EntityDeletionOrUpdateAdapter<OpenSessionDetails>(__db) {
      @Override
      public String createQuery() {
        // Only id is used to find the row; all other fields of the passed entity are ignored.
        return "DELETE FROM `sessions_gated` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenSessionDetails value) {
        // A null id binds NULL, and the SQL comparison id = NULL is never true, so such a call
        // removes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfOpenSessionDetails = new EntityDeletionOrUpdateAdapter<OpenSessionDetails>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes SQLite undo this statement's changes and raise an error on a constraint
        // violation. There are 24 placeholders: 23 SET values plus the id in the WHERE clause.
        return "UPDATE OR ABORT `sessions_gated` SET `facilitatorClientName` = ?,`createdAt` = ?,`totalDuration` = ?,`facilitatorName` = ?,`transactions` = ?,`zone` = ?,`startTime` = ?,`endTime` = ?,`accountId` = ?,`boundOperatorId` = ?,`facilitatorClientId` = ?,`zoneId` = ?,`entryExitType` = ?,`updatedAt` = ?,`legacyUserId` = ?,`payment` = ?,`facilitatorId` = ?,`totalFees` = ?,`metaData` = ?,`id` = ?,`referenceId` = ?,`facilitatorUserId` = ?,`vehicle` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OpenSessionDetails value) {
        if (value.getFacilitatorClientName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFacilitatorClientName());
        }
        final String _tmp = DateTypeConverter.fromOffsetDateTime(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindDouble(3, value.getTotalDuration());
        if (value.getFacilitatorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFacilitatorName());
        }
        final String _tmp_1 = GatedSessionDetailsTypeConverter.fromTransaction(value.getTransactions());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GatedSessionDetailsTypeConverter.fromZone(value.getZone());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = DateTypeConverter.fromOffsetDateTime(value.getStartTime());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = DateTypeConverter.fromOffsetDateTime(value.getEndTime());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAccountId());
        }
        if (value.getBoundOperatorId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBoundOperatorId());
        }
        if (value.getFacilitatorClientId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFacilitatorClientId());
        }
        if (value.getZoneId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZoneId());
        }
        if (value.getEntryExitType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEntryExitType());
        }
        final String _tmp_5 = DateTypeConverter.fromOffsetDateTime(value.getUpdatedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        if (value.getLegacyUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLegacyUserId());
        }
        final String _tmp_6 = GatedSessionDetailsTypeConverter.fromPayment(value.getPayment());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        if (value.getFacilitatorId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFacilitatorId());
        }
        final String _tmp_7 = GatedSessionDetailsTypeConverter.fromTotalFees(value.getTotalFees());
        if (_tmp_7 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_7);
        }
        final String _tmp_8 = GatedSessionDetailsTypeConverter.fromMetaData(value.getMetaData());
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_8);
        }
        // The SET list includes id itself, which writes the matched id back onto the same row.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
        if (value.getReferenceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getReferenceId());
        }
        if (value.getFacilitatorUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFacilitatorUserId());
        }
        final String _tmp_9 = GatedSessionDetailsTypeConverter.fromVehicle(value.getVehicle());
        if (_tmp_9 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_9);
        }
        // Position 24 feeds the WHERE clause, binding the same id again so the row is found by the
        // entity's current id.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in sessions_gated is removed.
        return "DELETE FROM sessions_gated";
      }
    };
  }

  @Override
  public void deleteSessions() {
    // Throws if called while a suspending Room transaction is active on this thread, because this
    // method blocks.
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back with release, which the finally
    // block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessions.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by this call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran; if the delete threw, the
      // transaction is rolled back. The statement is released only after the transaction ends.
      __db.endTransaction();
      __preparedStmtOfDeleteSessions.release(_stmt);
    }
  }

  @Override
  public LiveData<OpenSessionDetails> getSession(final String id) {
    // The query selects all columns, so the column-index lookups below depend on the table schema
    // and not on a fixed column list.
    final String _sql = "SELECT * FROM sessions_gated WHERE id = ?";
    // Gets a pooled query object sized for one argument; it stays bound for the whole life of the
    // returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, which matches no row, so the LiveData then delivers null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // The Callable runs again each time sessions_gated is invalidated, so a write to any row of
    // the table, not just this id, triggers a fresh query and a new value. The false argument
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sessions_gated"}, false, new Callable<OpenSessionDetails>() {
      @Override
      public OpenSessionDetails call() throws Exception {
        // Runs the bound query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name and throws if that column is absent, so a
          // schema without one of these 23 columns fails here and not later.
          final int _cursorIndexOfFacilitatorClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitatorClientName");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
          final int _cursorIndexOfFacilitatorName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitatorName");
          final int _cursorIndexOfTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
          final int _cursorIndexOfBoundOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "boundOperatorId");
          final int _cursorIndexOfFacilitatorClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitatorClientId");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfEntryExitType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryExitType");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfLegacyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "legacyUserId");
          final int _cursorIndexOfPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "payment");
          final int _cursorIndexOfFacilitatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitatorId");
          final int _cursorIndexOfTotalFees = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFees");
          final int _cursorIndexOfMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfFacilitatorUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitatorUserId");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final OpenSessionDetails _result;
          // Only the first row is read. With no matching row the result is null, and any further
          // rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpFacilitatorClientName;
            if (_cursor.isNull(_cursorIndexOfFacilitatorClientName)) {
              _tmpFacilitatorClientName = null;
            } else {
              _tmpFacilitatorClientName = _cursor.getString(_cursorIndexOfFacilitatorClientName);
            }
            // A NULL column is passed to the converter as null rather than read with getString, so
            // the converter decides what an absent timestamp becomes.
            final OffsetDateTime _tmpCreatedAt = DateTypeConverter.toOffsetDateTime(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt));
            final double _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getDouble(_cursorIndexOfTotalDuration);
            final String _tmpFacilitatorName;
            if (_cursor.isNull(_cursorIndexOfFacilitatorName)) {
              _tmpFacilitatorName = null;
            } else {
              _tmpFacilitatorName = _cursor.getString(_cursorIndexOfFacilitatorName);
            }
            // The stored string is turned back into an ArrayList of transactions; the converter
            // pairs with fromTransaction used when writing.
            final ArrayList<OpenSessionDetails.Transaction> _tmpTransactions = GatedSessionDetailsTypeConverter.transactionFromJson(_cursor.isNull(_cursorIndexOfTransactions) ? null : _cursor.getString(_cursorIndexOfTransactions));
            final OpenSessionDetails.Zone _tmpZone = GatedSessionDetailsTypeConverter.zoneFromJson(_cursor.isNull(_cursorIndexOfZone) ? null : _cursor.getString(_cursorIndexOfZone));
            final OffsetDateTime _tmpStartTime = DateTypeConverter.toOffsetDateTime(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime));
            final OffsetDateTime _tmpEndTime = DateTypeConverter.toOffsetDateTime(_cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getString(_cursorIndexOfEndTime));
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final String _tmpBoundOperatorId;
            if (_cursor.isNull(_cursorIndexOfBoundOperatorId)) {
              _tmpBoundOperatorId = null;
            } else {
              _tmpBoundOperatorId = _cursor.getString(_cursorIndexOfBoundOperatorId);
            }
            final String _tmpFacilitatorClientId;
            if (_cursor.isNull(_cursorIndexOfFacilitatorClientId)) {
              _tmpFacilitatorClientId = null;
            } else {
              _tmpFacilitatorClientId = _cursor.getString(_cursorIndexOfFacilitatorClientId);
            }
            final String _tmpZoneId;
            if (_cursor.isNull(_cursorIndexOfZoneId)) {
              _tmpZoneId = null;
            } else {
              _tmpZoneId = _cursor.getString(_cursorIndexOfZoneId);
            }
            final String _tmpEntryExitType;
            if (_cursor.isNull(_cursorIndexOfEntryExitType)) {
              _tmpEntryExitType = null;
            } else {
              _tmpEntryExitType = _cursor.getString(_cursorIndexOfEntryExitType);
            }
            final OffsetDateTime _tmpUpdatedAt = DateTypeConverter.toOffsetDateTime(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt));
            final String _tmpLegacyUserId;
            if (_cursor.isNull(_cursorIndexOfLegacyUserId)) {
              _tmpLegacyUserId = null;
            } else {
              _tmpLegacyUserId = _cursor.getString(_cursorIndexOfLegacyUserId);
            }
            // Payment, totalFees, metaData and vehicle follow the same pattern: NULL becomes null
            // input, and the text otherwise goes through the matching FromJson converter.
            final OpenSessionDetails.Payment _tmpPayment = GatedSessionDetailsTypeConverter.paymentFromJson(_cursor.isNull(_cursorIndexOfPayment) ? null : _cursor.getString(_cursorIndexOfPayment));
            final String _tmpFacilitatorId;
            if (_cursor.isNull(_cursorIndexOfFacilitatorId)) {
              _tmpFacilitatorId = null;
            } else {
              _tmpFacilitatorId = _cursor.getString(_cursorIndexOfFacilitatorId);
            }
            final OpenSessionDetails.TotalFees _tmpTotalFees = GatedSessionDetailsTypeConverter.totalFeesFromJson(_cursor.isNull(_cursorIndexOfTotalFees) ? null : _cursor.getString(_cursorIndexOfTotalFees));
            final OpenSessionDetails.MetaData _tmpMetaData = GatedSessionDetailsTypeConverter.metaDataFromJson(_cursor.isNull(_cursorIndexOfMetaData) ? null : _cursor.getString(_cursorIndexOfMetaData));
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpReferenceId;
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
            }
            final String _tmpFacilitatorUserId;
            if (_cursor.isNull(_cursorIndexOfFacilitatorUserId)) {
              _tmpFacilitatorUserId = null;
            } else {
              _tmpFacilitatorUserId = _cursor.getString(_cursorIndexOfFacilitatorUserId);
            }
            final Vehicle _tmpVehicle = GatedSessionDetailsTypeConverter.vehicleFromJson(_cursor.isNull(_cursorIndexOfVehicle) ? null : _cursor.getString(_cursorIndexOfVehicle));
            // Arguments go in the column-list order used for writing, which must also be the
            // parameter order of the OpenSessionDetails constructor.
            _result = new OpenSessionDetails(_tmpFacilitatorClientName,_tmpCreatedAt,_tmpTotalDuration,_tmpFacilitatorName,_tmpTransactions,_tmpZone,_tmpStartTime,_tmpEndTime,_tmpAccountId,_tmpBoundOperatorId,_tmpFacilitatorClientId,_tmpZoneId,_tmpEntryExitType,_tmpUpdatedAt,_tmpLegacyUserId,_tmpPayment,_tmpFacilitatorId,_tmpTotalFees,_tmpMetaData,_tmpId,_tmpReferenceId,_tmpFacilitatorUserId,_tmpVehicle);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a converter or index lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is reused by every re-run of call, so it can only go back to the pool
        // when this Callable itself is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final OpenSessionDetails sessionDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the prepared DELETE and runs it; the count of affected
      // rows is dropped here.
      __deletionAdapterOfOpenSessionDetails.handle(sessionDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final OpenSessionDetails sessionDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update is matched on id; if no row has that id, nothing changes and no error is
      // raised.
      __updateAdapterOfOpenSessionDetails.handle(sessionDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final OpenSessionDetails sessionDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the SQLite rowid of the inserted row; because of OR REPLACE this
      // is the new row's rowid even when an old row was replaced.
      long _result = __insertionAdapterOfOpenSessionDetails.insertAndReturnId(sessionDetails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final OpenSessionDetails... sessionDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are inserted inside one transaction, and their rowids come back in the same
      // order as the arguments. If any insert throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back all of them.
      Long[] _result = __insertionAdapterOfOpenSessionDetails.insertAndReturnIdsArrayBox(sessionDetails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because the converters used here are called through static methods, so
   * no converter instances need to be supplied to this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
