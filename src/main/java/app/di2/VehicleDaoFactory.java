/*
 * Supplies a VehicleDao through DataModule.getVehicleDao, given the ParkingDb that
 * parkingDbProvider returns when get() is called.
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.vehicle.VehicleDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VehicleDaoFactory implements Factory<VehicleDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public VehicleDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public VehicleDao get() {
    // The ParkingDb is fetched on every call and not kept, so this class holds no database
    // reference.
    return provideVehicleDao(component, parkingDbProvider.get());
  }

  public static VehicleDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new VehicleDaoFactory(component, parkingDbProvider);
  }

  public static VehicleDao provideVehicleDao(DataModule component, ParkingDb parkingDb) {
    // A null VehicleDao from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getVehicleDao(parkingDb));
  }
}
