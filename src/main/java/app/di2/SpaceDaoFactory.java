/*
 * Obtains a SpaceDao from DataModule.getSpaceDao, using the ParkingDb that its provider returns
 * when get() runs.
 */
package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.space.SpaceDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpaceDaoFactory implements Factory<SpaceDao> {
  private final DataModule module;

  private final Provider<ParkingDb> dbProvider;

  public SpaceDaoFactory(DataModule module, Provider<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static SpaceDaoFactory create(DataModule module, Provider<ParkingDb> dbProvider) {
    return new SpaceDaoFactory(module, dbProvider);
  }

  @Override
  public SpaceDao get() {
    return proxyProvideSpaceDao(module, dbProvider.get());
  }

  /**
   * Accepts the database directly so callers can skip the provider; a null DAO results in
   * NullPointerException.
   */
  public static SpaceDao proxyProvideSpaceDao(DataModule instance, ParkingDb db) {
    return Preconditions.checkNotNullFromProvides(instance.getSpaceDao(db));
  }
}
