/*
 * Implements the wallet-transaction DAO on Room with three statement adapters, built once in the
 * constructor and reused: insert-or-replace, delete by id, and update by id. Each public method
 * wraps its adapter in its own database transaction and marks it successful only after the adapter
 * returns, so a failing statement leaves the table as it was. Columns map one to one onto
 * Transaction's getters.
 */
package io.parking.core.data.wallet;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape of Room 2.3's generated code for WalletTransactionDao over the `wallet_transactions` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletTransactionDao_Impl extends WalletTransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Wallet.Transaction> __insertionAdapterOfTransaction;

  private final EntityDeletionOrUpdateAdapter<Wallet.Transaction> __deletionAdapterOfTransaction;

  private final EntityDeletionOrUpdateAdapter<Wallet.Transaction> __updateAdapterOfTransaction;

  public WalletTransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Wallet.Transaction>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert with the same id overwrite the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `wallet_transactions` (`id`,`walletId`,`type`,`amount`,`newBalance`,`date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallet.Transaction value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWalletId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          // The enum is written as the text of its name(), not its ordinal, so reordering the
          // constants does not change stored values.
          stmt.bindString(3, value.getType().name());
        }
        stmt.bindDouble(4, value.getAmount());
        stmt.bindDouble(5, value.getNewBalance());
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
      }
    };
    this.__deletionAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Wallet.Transaction>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, and the item's other fields are ignored.
        return "DELETE FROM `wallet_transactions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallet.Transaction value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Wallet.Transaction>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in the WHERE clause, so this adapter never
        // moves a row to another id. ABORT rolls the statement back on a constraint clash.
        return "UPDATE OR ABORT `wallet_transactions` SET `id` = ?,`walletId` = ?,`type` = ?,`amount` = ?,`newBalance` = ?,`date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallet.Transaction value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWalletId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType().name());
        }
        stmt.bindDouble(4, value.getAmount());
        stmt.bindDouble(5, value.getNewBalance());
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insert(final Wallet.Transaction item) {
    // Room's guard against running this blocking call inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTransaction.insertAndReturnId(item);
      // Marking success before endTransaction commits the work. If the adapter throws, this step
      // is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Wallet.Transaction... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row ids boxed, one per item in argument order.
      Long[] _result = __insertionAdapterOfTransaction.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Wallet.Transaction item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for the item; an id that isn't stored deletes nothing.
      __deletionAdapterOfTransaction.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Wallet.Transaction item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTransaction.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column is bound as a primitive, a String or an
  // enum name.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
