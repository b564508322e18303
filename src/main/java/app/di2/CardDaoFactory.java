package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.payments.cards.CardDao;

/**
 * Supplies a CardDao from the ParkingDb. Each get() fetches the database and calls the module
 * again, keeping nothing.
 */
public final class CardDaoFactory implements d_2<CardDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public CardDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public CardDao get() {
    return provideCardDao(component, parkingDbProvider.get());
  }

  public static CardDaoFactory create(DataModule component,
      a_2<ParkingDb> parkingDbProvider) {
    return new CardDaoFactory(component, parkingDbProvider);
  }

  public static CardDao provideCardDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getCardDao(parkingDb));
  }
}
