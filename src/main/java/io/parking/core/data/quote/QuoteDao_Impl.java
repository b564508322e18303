/*
 * Maps Quote objects to and from the quotes table through Room, keyed by a numeric id. The
 * constructor builds insert, delete and update adapters that bind a Quote's ten fields to
 * statement parameters. Start and end times go through DateTypeConverter, payment options through
 * PaymentOptionArrayListTypeConverter, and the merchant-of-record flag becomes 1 or 0. insert,
 * update and delete each run one adapter inside a transaction. getQuote returns LiveData that
 * re-reads a single quote whenever the quotes table changes.
 */
package io.parking.core.data.quote;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.parking.core.data.db.DateTypeConverter;
import io.parking.core.data.payments.PaymentOptionArrayListTypeConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuoteDao_Impl extends QuoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Quote> __insertionAdapterOfQuote;

  private final EntityDeletionOrUpdateAdapter<Quote> __deletionAdapterOfQuote;

  private final EntityDeletionOrUpdateAdapter<Quote> __updateAdapterOfQuote;

  public QuoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: inserting a quote whose id is already stored replaces that row rather
    // than failing.
    this.__insertionAdapterOfQuote = new EntityInsertionAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `quotes` (`id`,`startTime`,`endTime`,`zoneId`,`timezone`,`passportIsMerchantOfRecord`,`spaceId`,`vehicleId`,`currency`,`paymentOptions`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        // id and zoneId are primitives, so they are bound directly with no null branch, while
        // every other column may be NULL.
        stmt.bindLong(1, value.getId());
        // Times are stored as the strings DateTypeConverter produces, and a null string from it is
        // stored as NULL.
        final String _tmp = DateTypeConverter.fromOffsetDateTime(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = DateTypeConverter.fromOffsetDateTime(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getZoneId());
        if (value.getTimezone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimezone());
        }
        // The boolean is kept as an integer column: true is written as 1 and false as 0.
        final int _tmp_2 = value.getPassportIsMerchantOfRecord() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getSpaceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSpaceId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getVehicleId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrency());
        }
        // The whole payment option list is stored as one string from the converter, and a null
        // result becomes NULL.
        final String _tmp_3 = PaymentOptionArrayListTypeConverter.fromArrayList(value.getPaymentOptions());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so every other field of the passed quote is ignored when
        // deleting.
        return "DELETE FROM `quotes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfQuote = new EntityDeletionOrUpdateAdapter<Quote>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint conflict, and the enclosing transaction
        // then rolls back.
        return "UPDATE OR ABORT `quotes` SET `id` = ?,`startTime` = ?,`endTime` = ?,`zoneId` = ?,`timezone` = ?,`passportIsMerchantOfRecord` = ?,`spaceId` = ?,`vehicleId` = ?,`currency` = ?,`paymentOptions` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quote value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = DateTypeConverter.fromOffsetDateTime(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = DateTypeConverter.fromOffsetDateTime(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getZoneId());
        if (value.getTimezone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimezone());
        }
        final int _tmp_2 = value.getPassportIsMerchantOfRecord() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getSpaceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSpaceId());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getVehicleId());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCurrency());
        }
        final String _tmp_3 = PaymentOptionArrayListTypeConverter.fromArrayList(value.getPaymentOptions());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // Parameter 11 is the WHERE id and equals parameter 1, so the id column is set to its own
        // value and an update can never re-key a row. A quote whose id is not stored updates
        // nothing.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LiveData<Quote> getQuote(long id) {
    // The id is bound once, and this same statement is reused every time the LiveData re-queries.
    final String _sql = "SELECT * FROM quotes WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The invalidation tracker watches the quotes table and runs the callable again after any
    // write to it, including writes to other quotes. The false flag runs each read outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"quotes"}, false, new Callable<Quote>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Quote call() throws Exception {
        // The query runs here each time the LiveData recomputes, not when getQuote is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a table missing any of the ten columns throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          final int _cursorIndexOfPassportIsMerchantOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "passportIsMerchantOfRecord");
          final int _cursorIndexOfSpaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "spaceId");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfPaymentOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentOptions");
          final Quote _result;
          // No matching row yields null, which the LiveData passes to observers as its value, for
          // example after the quote is deleted.
          if(_cursor.moveToFirst()) {
            // The quote is built with the no-argument constructor and then filled field by field
            // through setters.
            _result = new Quote();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStartTime);
            }
            _result.setStartTime(DateTypeConverter.toOffsetDateTime(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEndTime);
            }
            _result.setEndTime(DateTypeConverter.toOffsetDateTime(_tmp_1));
            final int _tmpZoneId;
            // There is no null check because zoneId is a primitive int field.
            _tmpZoneId = _cursor.getInt(_cursorIndexOfZoneId);
            _result.setZoneId(_tmpZoneId);
            final String _tmpTimezone;
            if (_cursor.isNull(_cursorIndexOfTimezone)) {
              _tmpTimezone = null;
            } else {
              _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            }
            _result.setTimezone(_tmpTimezone);
            final boolean _tmpPassportIsMerchantOfRecord;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPassportIsMerchantOfRecord);
            // Any non-zero value reads as true, so the 1 written by the adapters comes back as
            // true and 0 as false.
            _tmpPassportIsMerchantOfRecord = _tmp_2 != 0;
            _result.setPassportIsMerchantOfRecord(_tmpPassportIsMerchantOfRecord);
            final Integer _tmpSpaceId;
            if (_cursor.isNull(_cursorIndexOfSpaceId)) {
              _tmpSpaceId = null;
            } else {
              _tmpSpaceId = _cursor.getInt(_cursorIndexOfSpaceId);
            }
            _result.setSpaceId(_tmpSpaceId);
            final Integer _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
            }
            _result.setVehicleId(_tmpVehicleId);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            _result.setCurrency(_tmpCurrency);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPaymentOptions)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPaymentOptions);
            }
            // A NULL column passes null to the converter, so the list is whatever
            // PaymentOptionArrayListTypeConverter returns for null.
            _result.setPaymentOptions(PaymentOptionArrayListTypeConverter.fromString(_tmp_3));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays alive for later runs.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void delete(Quote quote) {
    __db.assertNotSuspendingTransaction();
    // Each write runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuote.handle(quote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Quote quote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the WHERE clause uses the quote's own id, updating a quote that was never inserted
      // changes nothing and still commits.
      __updateAdapterOfQuote.handle(quote);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Quote quote) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      long _result = __insertionAdapterOfQuote.insertAndReturnId(quote);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(Quote... quotes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All quotes go in within one transaction, so one failure rolls them all back. The result
      // holds one boxed row id per input, in input order.
      Long[] _result = __insertionAdapterOfQuote.insertAndReturnIdsArrayBox(quotes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
