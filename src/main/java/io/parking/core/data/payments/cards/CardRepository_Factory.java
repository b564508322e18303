/*
 * Supplies CardRepository instances to Dagger's object graph. The six providers passed to the
 * constructor are kept. Each get() call pulls one value from every provider and hands them to
 * newInstance, which calls the CardRepository constructor. create() is the static way to build the
 * factory. newInstance lets a caller build a repository from values already in hand, without going
 * through providers.
 */
package io.parking.core.data.payments.cards;



import io.parking.core.data.AppExecutors;
import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.query.QueryDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardRepository_Factory implements Factory<CardRepository> {
  /**
   * Providers are queried on each get() call, not when the factory is built, so whatever a
   * provider returns at that moment is what the new repository receives.
   */
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<CardDao> daoProvider;

  private final Provider<CardService> serviceProvider;

  private final Provider<CardPCIService> pciServiceProvider;

  private final Provider<QueryDao> queryDaoProvider;

  private final Provider<ParkingDb> dbProvider;

  public CardRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<CardDao> daoProvider, Provider<CardService> serviceProvider,
      Provider<CardPCIService> pciServiceProvider, Provider<QueryDao> queryDaoProvider,
      Provider<ParkingDb> dbProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.pciServiceProvider = pciServiceProvider;
    this.queryDaoProvider = queryDaoProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public CardRepository get() {
    // Each call builds a new CardRepository. The argument order must match newInstance's
    // parameters, which in turn follow the CardRepository constructor: executors, dao, service,
    // PCI service, query dao, db.
    return newInstance(appExecutorsProvider.get(), daoProvider.get(), serviceProvider.get(), pciServiceProvider.get(), queryDaoProvider.get(), dbProvider.get());
  }

  public static CardRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<CardDao> daoProvider, Provider<CardService> serviceProvider,
      Provider<CardPCIService> pciServiceProvider, Provider<QueryDao> queryDaoProvider,
      Provider<ParkingDb> dbProvider) {
    return new CardRepository_Factory(appExecutorsProvider, daoProvider, serviceProvider, pciServiceProvider, queryDaoProvider, dbProvider);
  }

  public static CardRepository newInstance(AppExecutors appExecutors, CardDao dao,
      CardService service, CardPCIService pciService, QueryDao queryDao, ParkingDb db) {
    return new CardRepository(appExecutors, dao, service, pciService, queryDao, db);
  }
}
