package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.wallet.WalletTransactionDao;

/**
 * Supplies a WalletTransactionDao from the ParkingDb. WalletDaoFactory is a separate class
 * yielding WalletDao from the same database.
 */
public final class WalletTransactionDaoFactory implements d_2<WalletTransactionDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public WalletTransactionDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public WalletTransactionDao get() {
    // The database is fetched on every call, and no result is kept.
    return provideWalletTransactionDao(component, parkingDbProvider.get());
  }

  public static WalletTransactionDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new WalletTransactionDaoFactory(component, parkingDbProvider);
  }

  public static WalletTransactionDao provideWalletTransactionDao(DataModule component,
      ParkingDb parkingDb) {
    return g_2.e(component.getWalletTransactionDao(parkingDb));
  }
}
