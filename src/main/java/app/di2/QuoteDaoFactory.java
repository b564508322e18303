/*
 * Obtains a QuoteDao from DataModule.getQuoteDao, giving it the ParkingDb that the db provider
 * returns at get() time.
 */
package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.quote.QuoteDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QuoteDaoFactory implements Factory<QuoteDao> {
  private final DataModule module;

  private final Provider<ParkingDb> dbProvider;

  public QuoteDaoFactory(DataModule module, Provider<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static QuoteDaoFactory create(DataModule module, Provider<ParkingDb> dbProvider) {
    return new QuoteDaoFactory(module, dbProvider);
  }

  @Override
  public QuoteDao get() {
    return proxyProvideQuoteDao(module, dbProvider.get());
  }

  /**
   * Takes the database directly so callers can bypass the provider; a null DAO from the module
   * raises NullPointerException.
   */
  public static QuoteDao proxyProvideQuoteDao(DataModule instance, ParkingDb db) {
    return Preconditions.checkNotNullFromProvides(instance.getQuoteDao(db));
  }
}
