package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.session.SessionDao;

/**
 * Supplies the SessionDao the module obtains from the ParkingDb. The db supplier is queried again
 * on each get().
 */
public final class SessionDaoFactory implements bd.d_2<SessionDao> {
  private final DataModule module;

  private final hi.a_2<ParkingDb> dbProvider;

  public SessionDaoFactory(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static SessionDaoFactory create(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    return new SessionDaoFactory(module, dbProvider);
  }

  @Override
  public SessionDao get() {
    return proxyProvideSessionDao(module, dbProvider.get());
  }

  public static SessionDao proxyProvideSessionDao(DataModule instance, ParkingDb db) {
    return bd.g_2.e(instance.getSessionDao(db));
  }
}
