package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.user.UserDao;

/**
 * Supplies a UserDao from the ParkingDb. Each get() fetches the database and calls the module
 * again, keeping nothing.
 */
public final class UserDaoFactory implements d_2<UserDao> {
  private final DataModule component;

  private final a_2<ParkingDb> parkingDbProvider;

  public UserDaoFactory(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    this.component = component;
    this.parkingDbProvider = parkingDbProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(component, parkingDbProvider.get());
  }

  public static UserDaoFactory create(DataModule component, a_2<ParkingDb> parkingDbProvider) {
    return new UserDaoFactory(component, parkingDbProvider);
  }

  public static UserDao provideUserDao(DataModule component, ParkingDb parkingDb) {
    return g_2.e(component.getUserDao(parkingDb));
  }
}
