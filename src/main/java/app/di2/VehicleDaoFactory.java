package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.vehicle.VehicleDao;

/**
 * Supplies a VehicleDao from the ParkingDb. No instance is kept, so every get() fetches the
 * database and calls the module again.
 */
public final class VehicleDaoFactory implements d_2<VehicleDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public VehicleDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public VehicleDao get() {
    return provideVehicleDao(component, parkingDbProvider.get());
  }

  public static VehicleDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new VehicleDaoFactory(component, parkingDbProvider);
  }

  public static VehicleDao provideVehicleDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getVehicleDao(parkingDb));
  }
}
