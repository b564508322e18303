/*
 * Backs WalletDao with insert, delete and update adapters that flatten a Wallet into one wallets
 * row, each write in its own transaction. Numbers and the flag go in directly, the card through
 * SessionTypeConverter and the whole offer through WalletTypeConverter into a single string
 * column, so a wallet row carries its own copy of the offer rather than a link to the offers
 * table. No query is defined here.
 */
package io.parking.core.data.wallet;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.parking.core.data.db.SessionTypeConverter;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape of Room 2.3's generated code for WalletDao over the `wallets` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletDao_Impl extends WalletDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Wallet> __insertionAdapterOfWallet;

  private final EntityDeletionOrUpdateAdapter<Wallet> __deletionAdapterOfWallet;

  private final EntityDeletionOrUpdateAdapter<Wallet> __updateAdapterOfWallet;

  public WalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallet = new EntityInsertionAdapter<Wallet>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: a wallet whose id is already stored overwrites that row.
        return "INSERT OR REPLACE INTO `wallets` (`id`,`balance`,`rechargeAmount`,`autoRecharge`,`card`,`thirdParty`,`offer`,`updated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallet value) {
        stmt.bindLong(1, value.getId());
        // The Float is widened to double, so 0.1f is stored as 0.10000000149011612, not 0.1.
        stmt.bindDouble(2, value.getBalance());
        stmt.bindDouble(3, value.getRechargeAmount());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp_autoRecharge = value.getAutoRecharge() ? 1 : 0;
        stmt.bindLong(4, _tmp_autoRecharge);
        // If the converter gives null, the card column is left NULL.
        final String _tmp_card = SessionTypeConverter.fromCard(value.getCard());
        if (_tmp_card == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_card);
        }
        if (value.getThirdParty() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThirdParty());
        }
        // The offer is stored as one string, so later changes to the offers table do not reach
        // this row.
        final String _tmp_offer = WalletTypeConverter.fromOffer(value.getOffer());
        if (_tmp_offer == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_offer);
        }
        // updated goes in as held on the Wallet, 0 by default.
        stmt.bindLong(8, value.getUpdated());
      }
    };
    this.__deletionAdapterOfWallet = new EntityDeletionOrUpdateAdapter<Wallet>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id only.
        return "DELETE FROM `wallets` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallet value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWallet = new EntityDeletionOrUpdateAdapter<Wallet>(__db) {
      @Override
      public String createQuery() {
        // SET id and WHERE id take the same value, so the key never changes; a wallet whose id is
        // not stored updates nothing.
        return "UPDATE OR ABORT `wallets` SET `id` = ?,`balance` = ?,`rechargeAmount` = ?,`autoRecharge` = ?,`card` = ?,`thirdParty` = ?,`offer` = ?,`updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Wallet value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getBalance());
        stmt.bindDouble(3, value.getRechargeAmount());
        final int _tmp_autoRecharge = value.getAutoRecharge() ? 1 : 0;
        stmt.bindLong(4, _tmp_autoRecharge);
        final String _tmp_card = SessionTypeConverter.fromCard(value.getCard());
        if (_tmp_card == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_card);
        }
        if (value.getThirdParty() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThirdParty());
        }
        final String _tmp_offer = WalletTypeConverter.fromOffer(value.getOffer());
        if (_tmp_offer == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_offer);
        }
        stmt.bindLong(8, value.getUpdated());
        // Placeholder 9 is the WHERE id.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public long insert(final Wallet item) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWallet.insertAndReturnId(item);
      // Skipped if the insert throws, so endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Wallet... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch shares one transaction: ids come back in item order, and one failure undoes
      // every insert.
      Long[] _result = __insertionAdapterOfWallet.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Wallet item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row is not an error; nothing is deleted.
      __deletionAdapterOfWallet.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Wallet item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWallet.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because the converters are called directly as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
