/*
 * Supplies a CardDao by passing the ParkingDb from parkingDbProvider to DataModule.getCardDao each
 * time get() is called.
 */
package app.di2;



import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.payments.cards.CardDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardDaoFactory implements Factory<CardDao> {
  private final DataModule component;

  private final Provider<ParkingDb> parkingDbProvider;

  public CardDaoFactory(DataModule component, Provider<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public CardDao get() {
    // The database is requested from its provider at call time, not when the factory is built.
    return provideCardDao(component, parkingDbProvider.get());
  }

  public static CardDaoFactory create(DataModule component,
      Provider<ParkingDb> parkingDbProvider) {
    return new CardDaoFactory(component, parkingDbProvider);
  }

  public static CardDao provideCardDao(DataModule component, ParkingDb parkingDb) {
    // Throws NullPointerException if getCardDao returns null.
    return Preconditions.checkNotNullFromProvides(component.getCardDao(parkingDb));
  }
}
