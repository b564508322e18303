/*
 * Supplies an OfferDao from DataModule.getOfferDao, fed with the ParkingDb that parkingDbProvider
 * returns when get() runs.
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.wallet.OfferDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OfferDaoFactory implements Factory<OfferDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public OfferDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public OfferDao get() {
    // The ParkingDb is resolved on each call, so this factory keeps no database reference of its
    // own.
    return provideOfferDao(component, parkingDbProvider.get());
  }

  public static OfferDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    // Stores only the references; neither the module nor the provider is called until get().
    return new OfferDaoFactory(component, parkingDbProvider);
  }

  public static OfferDao provideOfferDao(DataModule component, ParkingDb parkingDb) {
    // A null from getOfferDao throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getOfferDao(parkingDb));
  }
}
