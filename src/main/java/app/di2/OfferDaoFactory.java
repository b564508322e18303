package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.wallet.OfferDao;

/**
 * Supplies an OfferDao from the ParkingDb. Each get() fetches the database and calls the module
 * again, keeping nothing.
 */
public final class OfferDaoFactory implements d_2<OfferDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public OfferDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public OfferDao get() {
    return provideOfferDao(component, parkingDbProvider.get());
  }

  public static OfferDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new OfferDaoFactory(component, parkingDbProvider);
  }

  public static OfferDao provideOfferDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getOfferDao(parkingDb));
  }
}
