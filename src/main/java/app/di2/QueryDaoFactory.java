/*
 * Supplies a QueryDao by resolving the ParkingDb from its provider and asking
 * DataModule.getQueryDao for the DAO of that database.
 */
package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.query.QueryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QueryDaoFactory implements Factory<QueryDao> {
  private final DataModule module;

  private final Provider<ParkingDb> dbProvider;

  public QueryDaoFactory(DataModule module, Provider<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static QueryDaoFactory create(DataModule module, Provider<ParkingDb> dbProvider) {
    return new QueryDaoFactory(module, dbProvider);
  }

  @Override
  public QueryDao get() {
    // The database is requested on every get(), so whether DAOs share one ParkingDb depends on the
    // provider.
    return proxyProvideQueryDao(module, dbProvider.get());
  }

  public static QueryDao proxyProvideQueryDao(DataModule instance, ParkingDb db) {
    return Preconditions.checkNotNullFromProvides(instance.getQueryDao(db));
  }
}
