package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.zone.ZoneDao;

/**
 * Supplies a ZoneDao from the ParkingDb. Each get() fetches the database and calls the module
 * again, keeping nothing.
 */
public final class ZoneDaoFactory implements d_2<ZoneDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public ZoneDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public ZoneDao get() {
    return provideZoneDao(component, parkingDbProvider.get());
  }

  public static ZoneDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new ZoneDaoFactory(component, parkingDbProvider);
  }

  public static ZoneDao provideZoneDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getZoneDao(parkingDb));
  }
}
