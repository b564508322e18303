/*
 * Returns a SessionDao taken from DataModule.getSessionDao for the ParkingDb that its provider
 * supplies at get() time.
 */
package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.session.SessionDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionDaoFactory implements Factory<SessionDao> {
  private final DataModule module;

  /**
   * Shares its ParkingDb type with QueryDaoFactory, QuoteDaoFactory and SpaceDaoFactory; whether
   * they get the same database instance depends on the provider passed in.
   */
  private final Provider<ParkingDb> dbProvider;

  public SessionDaoFactory(DataModule module, Provider<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static SessionDaoFactory create(DataModule module, Provider<ParkingDb> dbProvider) {
    return new SessionDaoFactory(module, dbProvider);
  }

  @Override
  public SessionDao get() {
    return proxyProvideSessionDao(module, dbProvider.get());
  }

  public static SessionDao proxyProvideSessionDao(DataModule instance, ParkingDb db) {
    return Preconditions.checkNotNullFromProvides(instance.getSessionDao(db));
  }
}
