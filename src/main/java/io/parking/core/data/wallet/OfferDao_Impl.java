/*
 * Backs OfferDao with one insert, one delete and one update adapter, each write run in its own
 * transaction. Offer's list and object fields do not fit SQLite columns, so the bind code turns
 * initialCharge and chargeOptions into strings with WalletTypeConverter and paymentMethods with
 * StringArrayListTypeConverter before binding. No query is defined here, so offers are written but
 * not read through this class.
 */
package io.parking.core.data.wallet;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.parking.core.data.db.StringArrayListTypeConverter;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the shape of Room 2.3's generated code for OfferDao over the `offers` table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OfferDao_Impl extends OfferDao {
  private final RoomDatabase __db;

  // Shared by both insert overloads.
  private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer;

  private final EntityDeletionOrUpdateAdapter<Offer> __deletionAdapterOfOffer;

  // Used by update; rebinds all seven columns.
  private final EntityDeletionOrUpdateAdapter<Offer> __updateAdapterOfOffer;

  public OfferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOffer = new EntityInsertionAdapter<Offer>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: an offer whose id is already stored overwrites that row.
        return "INSERT OR REPLACE INTO `offers` (`id`,`name`,`currency`,`initialCharge`,`chargeOptions`,`paymentMethods`,`updated`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency());
        }
        // initialCharge is stored as the string WalletTypeConverter produces; a null result
        // becomes a NULL column.
        final String _tmp_initialCharge = WalletTypeConverter.fromChargeOptions(value.getInitialCharge());
        if (_tmp_initialCharge == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_initialCharge);
        }
        final String _tmp_chargeOptions = WalletTypeConverter.fromChargeOptionsList(value.getChargeOptions());
        if (_tmp_chargeOptions == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_chargeOptions);
        }
        // The whole paymentMethods list goes into a single string column.
        final String _tmp_paymentMethods = StringArrayListTypeConverter.fromArrayList(value.getPaymentMethods());
        if (_tmp_paymentMethods == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_paymentMethods);
        }
        // updated is bound as held on the Offer, 0 by default.
        stmt.bindLong(7, value.getUpdated());
      }
    };
    this.__deletionAdapterOfOffer = new EntityDeletionOrUpdateAdapter<Offer>(__db) {
      @Override
      public String createQuery() {
        // Only id identifies the row to delete.
        return "DELETE FROM `offers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOffer = new EntityDeletionOrUpdateAdapter<Offer>(__db) {
      @Override
      public String createQuery() {
        // The same id fills SET id and WHERE id, so the key stays fixed; an offer whose id is not
        // stored changes nothing.
        return "UPDATE OR ABORT `offers` SET `id` = ?,`name` = ?,`currency` = ?,`initialCharge` = ?,`chargeOptions` = ?,`paymentMethods` = ?,`updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Offer value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCurrency() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCurrency());
        }
        final String _tmp_initialCharge = WalletTypeConverter.fromChargeOptions(value.getInitialCharge());
        if (_tmp_initialCharge == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_initialCharge);
        }
        final String _tmp_chargeOptions = WalletTypeConverter.fromChargeOptionsList(value.getChargeOptions());
        if (_tmp_chargeOptions == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_chargeOptions);
        }
        final String _tmp_paymentMethods = StringArrayListTypeConverter.fromArrayList(value.getPaymentMethods());
        if (_tmp_paymentMethods == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_paymentMethods);
        }
        stmt.bindLong(7, value.getUpdated());
        // Placeholder 8 is the WHERE id.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final Offer item) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfOffer.insertAndReturnId(item);
      // Reached only if the insert did not throw; endTransaction then commits, otherwise it rolls
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insert(final Offer... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the batch: ids come back in item order, and one failing item undoes
      // them all.
      Long[] _result = __insertionAdapterOfOffer.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Offer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row with this offer's id; a missing row is not an error.
      __deletionAdapterOfOffer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Offer item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites every column of the row with this offer's id.
      __updateAdapterOfOffer.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because the converter classes are called directly as static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
