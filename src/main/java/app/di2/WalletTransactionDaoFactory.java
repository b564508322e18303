/*
 * Supplies a WalletTransactionDao from DataModule.getWalletTransactionDao, feeding it the
 * ParkingDb that parkingDbProvider returns during get().
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.wallet.WalletTransactionDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletTransactionDaoFactory implements Factory<WalletTransactionDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public WalletTransactionDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public WalletTransactionDao get() {
    // The database is resolved here, not in the constructor, so the factory can be built without a
    // ParkingDb on hand. Nothing is cached between calls.
    return provideWalletTransactionDao(component, parkingDbProvider.get());
  }

  public static WalletTransactionDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new WalletTransactionDaoFactory(component, parkingDbProvider);
  }

  public static WalletTransactionDao provideWalletTransactionDao(DataModule component,
      ParkingDb parkingDb) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(component.getWalletTransactionDao(parkingDb));
  }
}
