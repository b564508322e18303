/*
 * Supplies a UserDao that DataModule.getUserDao obtains from the ParkingDb returned by
 * parkingDbProvider during get().
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.user.UserDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDaoFactory implements Factory<UserDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public UserDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public UserDao get() {
    // The database is looked up at call time, so constructing the factory requires no ParkingDb.
    return provideUserDao(component, parkingDbProvider.get());
  }

  public static UserDaoFactory create(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    return new UserDaoFactory(component, parkingDbProvider);
  }

  public static UserDao provideUserDao(DataModule component, ParkingDb parkingDb) {
    // Rejects a null UserDao from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getUserDao(parkingDb));
  }
}
