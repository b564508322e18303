/*
 * Supplies an OpenSessionDetailsDao through DataModule.getOpenSessionDetailsDao, passing the
 * ParkingDb that parkingDbProvider yields at the moment get() is called.
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.session.opensession.OpenSessionDetailsDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OpenSessionDetailsDaoFactory implements Factory<OpenSessionDetailsDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public OpenSessionDetailsDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public OpenSessionDetailsDao get() {
    // The database is resolved here rather than in the constructor, so building the factory does
    // not require a ParkingDb yet.
    return provideOpenSessionDetailsDao(component, parkingDbProvider.get());
  }

  public static OpenSessionDetailsDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new OpenSessionDetailsDaoFactory(component, parkingDbProvider);
  }

  public static OpenSessionDetailsDao provideOpenSessionDetailsDao(DataModule component,
      ParkingDb parkingDb) {
    // If the module returns null, NullPointerException is thrown here rather than surfacing later
    // in a consumer.
    return Preconditions.checkNotNullFromProvides(component.getOpenSessionDetailsDao(parkingDb));
  }
}
