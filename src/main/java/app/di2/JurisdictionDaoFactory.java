/*
 * Supplies a JurisdictionDao that DataModule.getJurisdictionDao derives from a ParkingDb. The
 * database is resolved through parkingDbProvider only when get() is invoked.
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.jurisdiction.JurisdictionDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JurisdictionDaoFactory implements Factory<JurisdictionDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public JurisdictionDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public JurisdictionDao get() {
    // Like the other DAO factories here, it never opens a database itself; it relies on the
    // ParkingDb the provider returns.
    return provideJurisdictionDao(component, parkingDbProvider.get());
  }

  public static JurisdictionDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new JurisdictionDaoFactory(component, parkingDbProvider);
  }

  public static JurisdictionDao provideJurisdictionDao(DataModule component, ParkingDb parkingDb) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(component.getJurisdictionDao(parkingDb));
  }
}
