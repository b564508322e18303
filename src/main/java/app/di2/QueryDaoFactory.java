package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.query.QueryDao;

/**
 * Supplies the QueryDao the module obtains from the ParkingDb. The db supplier is queried on every
 * get().
 */
public final class QueryDaoFactory implements bd.d_2<QueryDao> {
  private final DataModule module;

  private final hi.a_2<ParkingDb> dbProvider;

  public QueryDaoFactory(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static QueryDaoFactory create(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    return new QueryDaoFactory(module, dbProvider);
  }

  @Override
  public QueryDao get() {
    return proxyProvideQueryDao(module, dbProvider.get());
  }

  public static QueryDao proxyProvideQueryDao(DataModule instance, ParkingDb db) {
    return bd.g_2.e(instance.getQueryDao(db));
  }
}
