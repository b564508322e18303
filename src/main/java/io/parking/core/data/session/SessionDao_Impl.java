/*
 * Stores Session objects in the SQLite `sessions` table through Room and reads them back, mapping
 * each Session to 19 columns and back again. Object fields such as card, wallet, charging details,
 * space, zone and vehicle, along with date-times and the fee and transaction lists, are turned
 * into strings by converter classes before binding and are parsed back from strings after reading.
 * Only id, total and user_id are bound as numbers. Each write runs on the caller's thread inside
 * its own transaction. Each read returns LiveData that reruns its query whenever the sessions
 * table is invalidated. The adapters and shared statements are built once in the constructor and
 * reused by every call.
 */
package io.parking.core.data.session;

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
import io.parking.core.data.db.SessionTypeConverter;
import io.parking.core.data.lineitem.LineItem;
import io.parking.core.data.lineitem.LineItemArrayListTypeConverter;
import io.parking.core.data.payments.cards.Card;
import io.parking.core.data.session.opensession.ChargingDetails;
import io.parking.core.data.space.Space;
import io.parking.core.data.vehicle.Vehicle;
import io.parking.core.data.wallet.Wallet;
import io.parking.core.data.zone.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.OffsetDateTime;

/**
 * Implements the SessionDao operations against one RoomDatabase. It holds three entity adapters
 * (insert, delete, update) and two shared statements that bulk writes and deletes reuse, instead
 * of compiling SQL on each call.
 */
public final class SessionDao_Impl extends SessionDao {
  /**
   * The database that every adapter, shared statement and LiveData query is bound to. Every
   * transaction is opened and closed on this object.
   */
  private final RoomDatabase __db;

  /**
   * Used by save and by both insert overloads. Its SQL is INSERT OR REPLACE, so inserting a
   * Session whose id already has a row replaces that whole row instead of throwing a conflict
   * error.
   */
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  /**
   * Deletes by id alone: only the id of the passed Session is bound, so its other fields do not
   * have to match the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __deletionAdapterOfSession;

  /**
   * Rewrites every column of the row whose id matches. Because the SQL is UPDATE OR ABORT, a
   * constraint failure stops the statement and the surrounding transaction in update() is not
   * marked successful.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  /**
   * Holds a compiled statement that removes every row. acquire() hands it out and release()
   * returns it, so only one caller at a time should hold it between those two calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessions;

  /**
   * Holds a compiled statement that deletes a single row by id. deleteById rebinds the id on each
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Builds all five statement holders up front so that later calls only bind values and execute.
   * Each holder compiles its SQL against the given database.
   */
  public SessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder positions: the Nth name here is bound at index N
        // in bind() below. Adding, removing or reordering a column means changing both places
        // together, as well as the update SQL and the cursor reads.
        return "INSERT OR REPLACE INTO `sessions` (`card`,`wallet`,`thirdParty`,`currency`,`endTime`,`fees`,`id`,`platformSessionId`,`chargingDetails`,`initialPurchasedEndTime`,`purchasedEndTime`,`space`,`startTime`,`total`,`transactions`,`user_id`,`zone`,`vehicle`,`entryexittype`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // The card object is serialized to a string by the converter. A null result, for example
        // when the session has no card, becomes SQL NULL in the card column.
        final String _tmp;
        _tmp = SessionTypeConverter.fromCard(value.getCard());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = SessionTypeConverter.fromWallet(value.getWallet());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        // thirdParty and currency are plain strings, so they are bound as they are without a
        // converter, with null mapped to SQL NULL.
        if (value.getThirdParty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThirdParty());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        final String _tmp_2;
        // Date-times are stored as the converter's string form. The queries below compare them
        // with SQLite datetime(), so this string form must be one that datetime() can parse for
        // the time filters and the ordering to work.
        _tmp_2 = DateTypeConverter.fromOffsetDateTime(value.getEndTime());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        // The fee list is stored as a single string in one column. It is rebuilt into a list by
        // LineItemArrayListTypeConverter.fromString when read.
        _tmp_3 = LineItemArrayListTypeConverter.fromArrayList(value.getFees());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        // id is bound as a number with no null branch. Because this is INSERT OR REPLACE, a row
        // that already has this id is replaced.
        stmt.bindLong(7, value.getId());
        if (value.getPlatformSessionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlatformSessionId());
        }
        final String _tmp_4;
        // Charging details, space, zone and vehicle follow the same pattern: convert to a string
        // and store NULL when the converter returns null.
        _tmp_4 = SessionTypeConverter.fromChargingDetails(value.getChargingDetails());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = DateTypeConverter.fromOffsetDateTime(value.getInitialPurchasedEndTime());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = DateTypeConverter.fromOffsetDateTime(value.getPurchasedEndTime());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = SessionTypeConverter.fromSpace(value.getSpace());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = DateTypeConverter.fromOffsetDateTime(value.getStartTime());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_8);
        }
        // total is bound as a double. The read paths use getFloat, so a stored value comes back at
        // float precision; for example, 2.5 returns exactly, while 0.1 returns the nearest float.
        stmt.bindDouble(14, value.getTotal());
        final String _tmp_9;
        // Transactions are serialized as one string, the same way as fees but through
        // TransactionArrayListTypeConverter.
        _tmp_9 = TransactionArrayListTypeConverter.fromArrayList(value.getTransactions());
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_9);
        }
        // user_id is bound as a number with no null branch, just like id.
        stmt.bindLong(16, value.getUser_id());
        final String _tmp_10;
        _tmp_10 = SessionTypeConverter.fromZone(value.getZone());
        if (_tmp_10 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = SessionTypeConverter.fromVehicle(value.getVehicle());
        if (_tmp_11 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_11);
        }
        // entryexittype is the last column, at position 19, which matches the final name in the
        // column list above.
        if (value.getEntryexittype() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEntryexittype());
        }
      }
    };
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. When no row has that id, the statement changes nothing and no error
        // is raised.
        return "DELETE FROM `sessions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        // Only the key is bound, so a Session that carries nothing but a correct id still deletes
        // the stored row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // There are 20 placeholders: the 19 SET values in insert order, then the id in the WHERE
        // clause. The column order must match the bind order in the method below.
        return "UPDATE OR ABORT `sessions` SET `card` = ?,`wallet` = ?,`thirdParty` = ?,`currency` = ?,`endTime` = ?,`fees` = ?,`id` = ?,`platformSessionId` = ?,`chargingDetails` = ?,`initialPurchasedEndTime` = ?,`purchasedEndTime` = ?,`space` = ?,`startTime` = ?,`total` = ?,`transactions` = ?,`user_id` = ?,`zone` = ?,`vehicle` = ?,`entryexittype` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        final String _tmp;
        _tmp = SessionTypeConverter.fromCard(value.getCard());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = SessionTypeConverter.fromWallet(value.getWallet());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getThirdParty() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThirdParty());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrency());
        }
        final String _tmp_2;
        _tmp_2 = DateTypeConverter.fromOffsetDateTime(value.getEndTime());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = LineItemArrayListTypeConverter.fromArrayList(value.getFees());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        stmt.bindLong(7, value.getId());
        if (value.getPlatformSessionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlatformSessionId());
        }
        final String _tmp_4;
        _tmp_4 = SessionTypeConverter.fromChargingDetails(value.getChargingDetails());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = DateTypeConverter.fromOffsetDateTime(value.getInitialPurchasedEndTime());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = DateTypeConverter.fromOffsetDateTime(value.getPurchasedEndTime());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = SessionTypeConverter.fromSpace(value.getSpace());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = DateTypeConverter.fromOffsetDateTime(value.getStartTime());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_8);
        }
        stmt.bindDouble(14, value.getTotal());
        final String _tmp_9;
        _tmp_9 = TransactionArrayListTypeConverter.fromArrayList(value.getTransactions());
        if (_tmp_9 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_9);
        }
        stmt.bindLong(16, value.getUser_id());
        final String _tmp_10;
        _tmp_10 = SessionTypeConverter.fromZone(value.getZone());
        if (_tmp_10 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = SessionTypeConverter.fromVehicle(value.getVehicle());
        if (_tmp_11 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_11);
        }
        if (value.getEntryexittype() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEntryexittype());
        }
        // Placeholder 20 is the WHERE key. It uses the same getId() value that placeholder 7 sets,
        // so an update writes the id back unchanged and cannot move a row to another id.
        stmt.bindLong(20, value.getId());
      }
    };
    this.__preparedStmtOfDeleteSessions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so running it empties the whole table.
        final String _query = "DELETE FROM sessions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes one id parameter, which deleteById binds on each use.
        final String _query = "DELETE FROM sessions WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every conversion in this class is a direct static call on a
   * converter class. There are no converter instances that the database would have to supply.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteById(final long id) {
    // Room checks here that the call is not made from inside a suspending (coroutine) transaction
    // on this thread, because this blocking path would not join that transaction.
    __db.assertNotSuspendingTransaction();
    // Reuses the shared compiled statement. It must be handed back in the finally block, or later
    // calls would have to compile new ones.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    // The transaction wraps the delete so that LiveData observers of sessions are told about the
    // change once it commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Only marking the transaction successful makes endTransaction commit. If
      // executeUpdateDelete throws, this line is skipped and the delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the statement is returned even
      // when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteSessions() {
    // Blocks calls from a suspending transaction, for the same reason as in deleteById.
    __db.assertNotSuspendingTransaction();
    // Holds the shared delete-all statement until the finally block releases it. It has no
    // parameters to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSessions.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Session>> getActiveSessions(final OffsetDateTime time) {
    // Both sides go through SQLite datetime(), which returns NULL for text it cannot parse. A NULL
    // comparison is not true, so such rows can only appear through the endTime IS NULL branch.
    final String _sql = "\n"
            + "        SELECT * FROM sessions\n"
            + "        WHERE sessions.endTime IS NULL OR datetime(sessions.endTime) > datetime(?)\n"
            + "        ORDER BY datetime(startTime) DESC\n"
            + "        ";
    // Takes a pooled query object sized for one argument. The same bound object is reused on every
    // rerun of the LiveData below until it is released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    // The time is converted with the same converter used for stored end times. If the argument is
    // null, NULL is bound, datetime(NULL) is NULL, and only rows whose endTime is NULL are
    // returned.
    _tmp = DateTypeConverter.fromOffsetDateTime(time);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The LiveData watches only the sessions table. The callable runs off the main thread when the
    // LiveData is observed and again after each committed change to sessions; the false flag means
    // the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sessions"}, false, new Callable<List<Session>>() {
      @Override
      public List<Session> call() throws Exception {
        // Runs the bound query. No cancellation signal is passed, so the query runs to completion
        // once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so the order of SELECT * does not
          // matter. A missing column throws here, before any row is read.
          final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
          final int _cursorIndexOfWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
          final int _cursorIndexOfThirdParty = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdParty");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlatformSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformSessionId");
          final int _cursorIndexOfChargingDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingDetails");
          final int _cursorIndexOfInitialPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPurchasedEndTime");
          final int _cursorIndexOfPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedEndTime");
          final int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfEntryexittype = CursorUtil.getColumnIndexOrThrow(_cursor, "entryexittype");
          // The list is sized from the row count, so an empty result gives an empty list, never
          // null.
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          // Each row becomes one Session. The list keeps the SQL order, which is newest startTime
          // first.
          while(_cursor.moveToNext()) {
            final Session _item;
            final Card _tmpCard;
            final String _tmp;
            // SQL NULL is checked before getString, so converters receive a Java null and decide
            // what an absent card becomes.
            if (_cursor.isNull(_cursorIndexOfCard)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCard);
            }
            _tmpCard = SessionTypeConverter.cardFromJson(_tmp);
            final Wallet _tmpWallet;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWallet)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWallet);
            }
            _tmpWallet = SessionTypeConverter.walletFromJson(_tmp_1);
            final String _tmpThirdParty;
            if (_cursor.isNull(_cursorIndexOfThirdParty)) {
              _tmpThirdParty = null;
            } else {
              _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final OffsetDateTime _tmpEndTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEndTime);
            }
            // A stored NULL endTime passes null to the converter. These are the open-ended
            // sessions that the WHERE clause admits.
            _tmpEndTime = DateTypeConverter.toOffsetDateTime(_tmp_2);
            final ArrayList<LineItem> _tmpFees;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFees);
            }
            _tmpFees = LineItemArrayListTypeConverter.fromString(_tmp_3);
            final long _tmpId;
            // id and user_id are read as numbers without a null check, matching how they are
            // written.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPlatformSessionId;
            if (_cursor.isNull(_cursorIndexOfPlatformSessionId)) {
              _tmpPlatformSessionId = null;
            } else {
              _tmpPlatformSessionId = _cursor.getString(_cursorIndexOfPlatformSessionId);
            }
            final ChargingDetails _tmpChargingDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfChargingDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfChargingDetails);
            }
            _tmpChargingDetails = SessionTypeConverter.chargingDetailsFromJson(_tmp_4);
            final OffsetDateTime _tmpInitialPurchasedEndTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfInitialPurchasedEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfInitialPurchasedEndTime);
            }
            _tmpInitialPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_5);
            final OffsetDateTime _tmpPurchasedEndTime;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPurchasedEndTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPurchasedEndTime);
            }
            _tmpPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_6);
            final Space _tmpSpace;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpace);
            }
            _tmpSpace = SessionTypeConverter.spaceFromJson(_tmp_7);
            final OffsetDateTime _tmpStartTime;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTypeConverter.toOffsetDateTime(_tmp_8);
            final float _tmpTotal;
            // Read back as float although written as a double, so the Session receives a
            // float-precision total.
            _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            final ArrayList<Transaction> _tmpTransactions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTransactions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTransactions);
            }
            _tmpTransactions = TransactionArrayListTypeConverter.fromString(_tmp_9);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Zone _tmpZone;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfZone)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfZone);
            }
            _tmpZone = SessionTypeConverter.zoneFromJson(_tmp_10);
            final Vehicle _tmpVehicle;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = SessionTypeConverter.vehicleFromJson(_tmp_11);
            final String _tmpEntryexittype;
            if (_cursor.isNull(_cursorIndexOfEntryexittype)) {
              _tmpEntryexittype = null;
            } else {
              _tmpEntryexittype = _cursor.getString(_cursorIndexOfEntryexittype);
            }
            // The arguments follow the Session constructor's parameter order, which here matches
            // the column order. Reordering either side would put values into the wrong fields.
            _item = new Session(_tmpCard,_tmpWallet,_tmpThirdParty,_tmpCurrency,_tmpEndTime,_tmpFees,_tmpId,_tmpPlatformSessionId,_tmpChargingDetails,_tmpInitialPurchasedEndTime,_tmpPurchasedEndTime,_tmpSpace,_tmpStartTime,_tmpTotal,_tmpTransactions,_tmpUserId,_tmpZone,_tmpVehicle,_tmpEntryexittype);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so every rerun releases its cursor even if a converter throws while
          // a row is being built.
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
  public LiveData<List<Session>> getExpiredSessions() {
    // datetime('now') is the current UTC time in SQLite and is read each time the query runs. The
    // query only reruns when sessions changes, though, so a session whose end time passes later
    // appears only after the next table change or a new observation.
    final String _sql = "\n"
            + "        SELECT * FROM sessions\n"
            + "        WHERE sessions.endTime NOT NULL\n"
            + "        AND total > 0\n"
            + "        AND datetime(sessions.endTime) < datetime('now')\n"
            + "        ORDER BY datetime(startTime) DESC\n"
            + "        ";
    // Acquired with zero arguments because the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the sessions table the same way getActiveSessions does. Each rerun builds a fresh
    // list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sessions"}, false, new Callable<List<Session>>() {
      @Override
      public List<Session> call() throws Exception {
        // Runs the query without a cancellation signal. The cursor is closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up column positions by name, as in getActiveSessions, and throws if a column is
          // missing.
          final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
          final int _cursorIndexOfWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
          final int _cursorIndexOfThirdParty = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdParty");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlatformSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformSessionId");
          final int _cursorIndexOfChargingDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingDetails");
          final int _cursorIndexOfInitialPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPurchasedEndTime");
          final int _cursorIndexOfPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedEndTime");
          final int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfEntryexittype = CursorUtil.getColumnIndexOrThrow(_cursor, "entryexittype");
          // The list is sized from the row count. No matches gives an empty list.
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Session _item;
            final Card _tmpCard;
            final String _tmp;
            // A SQL NULL card becomes a null string before conversion, the same as in the other
            // read paths.
            if (_cursor.isNull(_cursorIndexOfCard)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCard);
            }
            _tmpCard = SessionTypeConverter.cardFromJson(_tmp);
            final Wallet _tmpWallet;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWallet)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWallet);
            }
            _tmpWallet = SessionTypeConverter.walletFromJson(_tmp_1);
            final String _tmpThirdParty;
            if (_cursor.isNull(_cursorIndexOfThirdParty)) {
              _tmpThirdParty = null;
            } else {
              _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final OffsetDateTime _tmpEndTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEndTime);
            }
            // endTime is not NULL for any row here, because the WHERE clause requires it.
            _tmpEndTime = DateTypeConverter.toOffsetDateTime(_tmp_2);
            final ArrayList<LineItem> _tmpFees;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFees);
            }
            _tmpFees = LineItemArrayListTypeConverter.fromString(_tmp_3);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPlatformSessionId;
            if (_cursor.isNull(_cursorIndexOfPlatformSessionId)) {
              _tmpPlatformSessionId = null;
            } else {
              _tmpPlatformSessionId = _cursor.getString(_cursorIndexOfPlatformSessionId);
            }
            final ChargingDetails _tmpChargingDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfChargingDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfChargingDetails);
            }
            _tmpChargingDetails = SessionTypeConverter.chargingDetailsFromJson(_tmp_4);
            final OffsetDateTime _tmpInitialPurchasedEndTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfInitialPurchasedEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfInitialPurchasedEndTime);
            }
            _tmpInitialPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_5);
            final OffsetDateTime _tmpPurchasedEndTime;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPurchasedEndTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPurchasedEndTime);
            }
            _tmpPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_6);
            final Space _tmpSpace;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpace);
            }
            _tmpSpace = SessionTypeConverter.spaceFromJson(_tmp_7);
            final OffsetDateTime _tmpStartTime;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTypeConverter.toOffsetDateTime(_tmp_8);
            final float _tmpTotal;
            // total is above zero for every row here, because the WHERE clause filters on it.
            _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            final ArrayList<Transaction> _tmpTransactions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTransactions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTransactions);
            }
            _tmpTransactions = TransactionArrayListTypeConverter.fromString(_tmp_9);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Zone _tmpZone;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfZone)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfZone);
            }
            _tmpZone = SessionTypeConverter.zoneFromJson(_tmp_10);
            final Vehicle _tmpVehicle;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = SessionTypeConverter.vehicleFromJson(_tmp_11);
            final String _tmpEntryexittype;
            if (_cursor.isNull(_cursorIndexOfEntryexittype)) {
              _tmpEntryexittype = null;
            } else {
              _tmpEntryexittype = _cursor.getString(_cursorIndexOfEntryexittype);
            }
            // Builds each Session in the same constructor order as the other read paths.
            _item = new Session(_tmpCard,_tmpWallet,_tmpThirdParty,_tmpCurrency,_tmpEndTime,_tmpFees,_tmpId,_tmpPlatformSessionId,_tmpChargingDetails,_tmpInitialPurchasedEndTime,_tmpPurchasedEndTime,_tmpSpace,_tmpStartTime,_tmpTotal,_tmpTransactions,_tmpUserId,_tmpZone,_tmpVehicle,_tmpEntryexittype);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after each rerun, whether or not a row fails to convert.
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
  public LiveData<Session> getSession(final Long id, final String platformSessionId) {
    // There is no ORDER BY or LIMIT. When both keys match different rows, which row comes first is
    // not fixed by the query.
    final String _sql = "SELECT * FROM sessions WHERE id = ? OR platformSessionId = ?";
    // Acquired with room for two arguments: the id, then the platform id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` is never true in SQL, so the lookup falls back to
    // platformSessionId alone.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Moves to the second placeholder. A null platformSessionId also binds NULL and so never
    // matches.
    _argIndex = 2;
    if (platformSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, platformSessionId);
    }
    // The result type is a single Session rather than a list. The LiveData still reruns on every
    // change to sessions.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sessions"}, false, new Callable<Session>() {
      @Override
      public Session call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
          final int _cursorIndexOfWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
          final int _cursorIndexOfThirdParty = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdParty");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlatformSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformSessionId");
          final int _cursorIndexOfChargingDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingDetails");
          final int _cursorIndexOfInitialPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPurchasedEndTime");
          final int _cursorIndexOfPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedEndTime");
          final int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfEntryexittype = CursorUtil.getColumnIndexOrThrow(_cursor, "entryexittype");
          final Session _result;
          // Only the first row is read. Any further matching rows are ignored.
          if(_cursor.moveToFirst()) {
            final Card _tmpCard;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCard)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCard);
            }
            _tmpCard = SessionTypeConverter.cardFromJson(_tmp);
            final Wallet _tmpWallet;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWallet)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWallet);
            }
            _tmpWallet = SessionTypeConverter.walletFromJson(_tmp_1);
            final String _tmpThirdParty;
            if (_cursor.isNull(_cursorIndexOfThirdParty)) {
              _tmpThirdParty = null;
            } else {
              _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final OffsetDateTime _tmpEndTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DateTypeConverter.toOffsetDateTime(_tmp_2);
            final ArrayList<LineItem> _tmpFees;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFees);
            }
            _tmpFees = LineItemArrayListTypeConverter.fromString(_tmp_3);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPlatformSessionId;
            if (_cursor.isNull(_cursorIndexOfPlatformSessionId)) {
              _tmpPlatformSessionId = null;
            } else {
              _tmpPlatformSessionId = _cursor.getString(_cursorIndexOfPlatformSessionId);
            }
            final ChargingDetails _tmpChargingDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfChargingDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfChargingDetails);
            }
            _tmpChargingDetails = SessionTypeConverter.chargingDetailsFromJson(_tmp_4);
            final OffsetDateTime _tmpInitialPurchasedEndTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfInitialPurchasedEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfInitialPurchasedEndTime);
            }
            _tmpInitialPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_5);
            final OffsetDateTime _tmpPurchasedEndTime;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPurchasedEndTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPurchasedEndTime);
            }
            _tmpPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_6);
            final Space _tmpSpace;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpace);
            }
            _tmpSpace = SessionTypeConverter.spaceFromJson(_tmp_7);
            final OffsetDateTime _tmpStartTime;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTypeConverter.toOffsetDateTime(_tmp_8);
            final float _tmpTotal;
            _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            final ArrayList<Transaction> _tmpTransactions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTransactions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTransactions);
            }
            _tmpTransactions = TransactionArrayListTypeConverter.fromString(_tmp_9);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Zone _tmpZone;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfZone)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfZone);
            }
            _tmpZone = SessionTypeConverter.zoneFromJson(_tmp_10);
            final Vehicle _tmpVehicle;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = SessionTypeConverter.vehicleFromJson(_tmp_11);
            final String _tmpEntryexittype;
            if (_cursor.isNull(_cursorIndexOfEntryexittype)) {
              _tmpEntryexittype = null;
            } else {
              _tmpEntryexittype = _cursor.getString(_cursorIndexOfEntryexittype);
            }
            // Builds the Session from the first matching row, with the same conversions as the
            // list queries.
            _result = new Session(_tmpCard,_tmpWallet,_tmpThirdParty,_tmpCurrency,_tmpEndTime,_tmpFees,_tmpId,_tmpPlatformSessionId,_tmpChargingDetails,_tmpInitialPurchasedEndTime,_tmpPurchasedEndTime,_tmpSpace,_tmpStartTime,_tmpTotal,_tmpTransactions,_tmpUserId,_tmpZone,_tmpVehicle,_tmpEntryexittype);
          } else {
            // When no row matches, the LiveData emits null rather than throwing, so observers must
            // handle a missing session.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor whether a row was found or not.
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
  public LiveData<List<Session>> getSessions() {
    final String _sql = "\n"
            + "        SELECT * FROM sessions\n"
            + "        ORDER BY datetime(startTime) DESC\n"
            + "        ";
    // Acquired with zero arguments, since the query has no filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns on every change to sessions and emits the full list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sessions"}, false, new Callable<List<Session>>() {
      @Override
      public List<Session> call() throws Exception {
        // Runs the query without a cancellation signal. The cursor is closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up columns by name, throwing if a column is missing.
          final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
          final int _cursorIndexOfWallet = CursorUtil.getColumnIndexOrThrow(_cursor, "wallet");
          final int _cursorIndexOfThirdParty = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdParty");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfFees = CursorUtil.getColumnIndexOrThrow(_cursor, "fees");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlatformSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "platformSessionId");
          final int _cursorIndexOfChargingDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "chargingDetails");
          final int _cursorIndexOfInitialPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPurchasedEndTime");
          final int _cursorIndexOfPurchasedEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedEndTime");
          final int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final int _cursorIndexOfTransactions = CursorUtil.getColumnIndexOrThrow(_cursor, "transactions");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
          final int _cursorIndexOfVehicle = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle");
          final int _cursorIndexOfEntryexittype = CursorUtil.getColumnIndexOrThrow(_cursor, "entryexittype");
          // An empty table gives an empty list, not null.
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          // Reads each row in the same way as the other list queries.
          while(_cursor.moveToNext()) {
            final Session _item;
            final Card _tmpCard;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCard)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCard);
            }
            _tmpCard = SessionTypeConverter.cardFromJson(_tmp);
            final Wallet _tmpWallet;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWallet)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfWallet);
            }
            _tmpWallet = SessionTypeConverter.walletFromJson(_tmp_1);
            final String _tmpThirdParty;
            if (_cursor.isNull(_cursorIndexOfThirdParty)) {
              _tmpThirdParty = null;
            } else {
              _tmpThirdParty = _cursor.getString(_cursorIndexOfThirdParty);
            }
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final OffsetDateTime _tmpEndTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DateTypeConverter.toOffsetDateTime(_tmp_2);
            final ArrayList<LineItem> _tmpFees;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFees)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFees);
            }
            _tmpFees = LineItemArrayListTypeConverter.fromString(_tmp_3);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpPlatformSessionId;
            if (_cursor.isNull(_cursorIndexOfPlatformSessionId)) {
              _tmpPlatformSessionId = null;
            } else {
              _tmpPlatformSessionId = _cursor.getString(_cursorIndexOfPlatformSessionId);
            }
            final ChargingDetails _tmpChargingDetails;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfChargingDetails)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfChargingDetails);
            }
            _tmpChargingDetails = SessionTypeConverter.chargingDetailsFromJson(_tmp_4);
            final OffsetDateTime _tmpInitialPurchasedEndTime;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfInitialPurchasedEndTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfInitialPurchasedEndTime);
            }
            _tmpInitialPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_5);
            final OffsetDateTime _tmpPurchasedEndTime;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPurchasedEndTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPurchasedEndTime);
            }
            _tmpPurchasedEndTime = DateTypeConverter.toOffsetDateTime(_tmp_6);
            final Space _tmpSpace;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfSpace)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfSpace);
            }
            _tmpSpace = SessionTypeConverter.spaceFromJson(_tmp_7);
            final OffsetDateTime _tmpStartTime;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTypeConverter.toOffsetDateTime(_tmp_8);
            final float _tmpTotal;
            _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
            final ArrayList<Transaction> _tmpTransactions;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTransactions)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTransactions);
            }
            _tmpTransactions = TransactionArrayListTypeConverter.fromString(_tmp_9);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final Zone _tmpZone;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfZone)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfZone);
            }
            _tmpZone = SessionTypeConverter.zoneFromJson(_tmp_10);
            final Vehicle _tmpVehicle;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfVehicle)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfVehicle);
            }
            _tmpVehicle = SessionTypeConverter.vehicleFromJson(_tmp_11);
            final String _tmpEntryexittype;
            if (_cursor.isNull(_cursorIndexOfEntryexittype)) {
              _tmpEntryexittype = null;
            } else {
              _tmpEntryexittype = _cursor.getString(_cursorIndexOfEntryexittype);
            }
            // Builds each Session in constructor order, then appends it.
            _item = new Session(_tmpCard,_tmpWallet,_tmpThirdParty,_tmpCurrency,_tmpEndTime,_tmpFees,_tmpId,_tmpPlatformSessionId,_tmpChargingDetails,_tmpInitialPurchasedEndTime,_tmpPurchasedEndTime,_tmpSpace,_tmpStartTime,_tmpTotal,_tmpTransactions,_tmpUserId,_tmpZone,_tmpVehicle,_tmpEntryexittype);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every rerun.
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
  public void save(final Session session) {
    // Blocks calls from a suspending transaction before opening a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or the insert throws, the transaction is never marked successful and nothing is
      // written.
      __insertionAdapterOfSession.insert(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the id and runs the DELETE. The commit happens only after
      // setTransactionSuccessful.
      __deletionAdapterOfSession.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint failure aborts the update. The exception skips setTransactionSuccessful, so
      // nothing is committed.
      __updateAdapterOfSession.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Session session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is taken before the commit but returned only after setTransactionSuccessful, so the
      // caller never gets an id for a write that was rolled back.
      long _result = __insertionAdapterOfSession.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Session... sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share the single transaction. If any insert throws, none of them are committed.
      Long[] _result = __insertionAdapterOfSession.insertAndReturnIdsArrayBox(sessions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
