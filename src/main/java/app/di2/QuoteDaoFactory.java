package app.di2;

import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.quote.QuoteDao;

/**
 * Supplies the QuoteDao the module obtains from the ParkingDb. The db supplier is queried on every
 * get().
 */
public final class QuoteDaoFactory implements bd.d_2<QuoteDao> {
  private final DataModule module;

  private final hi.a_2<ParkingDb> dbProvider;

  public QuoteDaoFactory(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static QuoteDaoFactory create(DataModule module, hi.a_2<ParkingDb> dbProvider) {
    return new QuoteDaoFactory(module, dbProvider);
  }

  @Override
  public QuoteDao get() {
    return proxyProvideQuoteDao(module, dbProvider.get());
  }

  public static QuoteDao proxyProvideQuoteDao(DataModule instance, ParkingDb db) {
    return bd.g_2.e(instance.getQuoteDao(db));
  }
}
