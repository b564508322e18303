/*
 * Supplies a WalletDao through DataModule.getWalletDao, using the ParkingDb that parkingDbProvider
 * returns at get() time.
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.wallet.WalletDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletDaoFactory implements Factory<WalletDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public WalletDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public WalletDao get() {
    // Nothing is cached; a second get() asks both the provider and the module again.
    return provideWalletDao(component, parkingDbProvider.get());
  }

  public static WalletDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new WalletDaoFactory(component, parkingDbProvider);
  }

  public static WalletDao provideWalletDao(DataModule component, ParkingDb parkingDb) {
    // Fails with NullPointerException if the module returns null instead of a WalletDao.
    return Preconditions.checkNotNullFromProvides(component.getWalletDao(parkingDb));
  }
}
