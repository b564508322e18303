/*
 * Supplies a ZoneDao that DataModule.getZoneDao creates from the ParkingDb resolved through
 * parkingDbProvider on each get().
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.zone.ZoneDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ZoneDaoFactory implements Factory<ZoneDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public ZoneDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public ZoneDao get() {
    // Each call repeats the provider lookup and the module call; this class keeps no instance.
    return provideZoneDao(component, parkingDbProvider.get());
  }

  public static ZoneDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new ZoneDaoFactory(component, parkingDbProvider);
  }

  public static ZoneDao provideZoneDao(DataModule component, ParkingDb parkingDb) {
    // A null ZoneDao becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(component.getZoneDao(parkingDb));
  }
}
