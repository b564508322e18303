package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.space.SpaceDao;

/**
 * Supplies the SpaceDao the module obtains from the ParkingDb. The db supplier is queried on every
 * get().
 */
public final class SpaceDaoFactory implements bd.d_2<SpaceDao> {
  private final DataModule module;

  private final hi.a_2<ParkingDb> dbProvider;

  public SpaceDaoFactory(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static SpaceDaoFactory create(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    return new SpaceDaoFactory(module, dbProvider);
  }

  @Override
  public SpaceDao get() {
    return proxyProvideSpaceDao(module, dbProvider.get());
  }

  public static SpaceDao proxyProvideSpaceDao(DataModule instance, ParkingDb db) {
    return bd.g_2.e(instance.getSpaceDao(db));
  }
}
