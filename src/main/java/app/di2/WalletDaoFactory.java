package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.wallet.WalletDao;

/**
 * Supplies a WalletDao from the ParkingDb. Each get() fetches the database and calls the module
 * again, keeping nothing.
 */
public final class WalletDaoFactory implements d_2<WalletDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public WalletDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public WalletDao get() {
    return provideWalletDao(component, parkingDbProvider.get());
  }

  public static WalletDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new WalletDaoFactory(component, parkingDbProvider);
  }

  public static WalletDao provideWalletDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getWalletDao(parkingDb));
  }
}
