package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.jurisdiction.JurisdictionDao;

/**
 * Supplies a JurisdictionDao from the ParkingDb. Each get() fetches the database and calls the
 * module again, keeping nothing.
 */
public final class JurisdictionDaoFactory implements d_2<JurisdictionDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public JurisdictionDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public JurisdictionDao get() {
    return provideJurisdictionDao(component, parkingDbProvider.get());
  }

  public static JurisdictionDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new JurisdictionDaoFactory(component, parkingDbProvider);
  }

  public static JurisdictionDao provideJurisdictionDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getJurisdictionDao(parkingDb));
  }
}
