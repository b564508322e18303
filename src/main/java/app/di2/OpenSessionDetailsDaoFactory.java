package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.session.opensession.OpenSessionDetailsDao;

/**
 * Supplies an OpenSessionDetailsDao from the ParkingDb.
 */
public final class OpenSessionDetailsDaoFactory implements d_2<OpenSessionDetailsDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public OpenSessionDetailsDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public OpenSessionDetailsDao get() {
    // The database is fetched and the module called on every get(). No DAO is cached by this
    // class.
    return provideOpenSessionDetailsDao(component, parkingDbProvider.get());
  }

  public static OpenSessionDetailsDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new OpenSessionDetailsDaoFactory(component, parkingDbProvider);
  }

  public static OpenSessionDetailsDao provideOpenSessionDetailsDao(DataModule component,
      ParkingDb parkingDb) {
    return g_2.e(component.getOpenSessionDetailsDao(parkingDb));
  }
}
