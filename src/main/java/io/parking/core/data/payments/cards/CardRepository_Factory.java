package io.parking.core.data.payments.cards;

import bd.d_2;

import hi.a_2;

import io.parking.core.data.AppExecutors;
import io.parking.core.data.db.ParkingDb;
import io.parking.core.data.query.QueryDao;

/**
 * Supplies CardRepository from six held suppliers. It keeps no repository of its own, so it caches
 * nothing between calls.
 */
public final class CardRepository_Factory implements d_2<CardRepository> {
  private final a_2<AppExecutors> appExecutorsProvider;

  private final a_2<CardDao> daoProvider;

  private final a_2<CardService> serviceProvider;

  private final a_2<CardPCIService> pciServiceProvider;

  private final a_2<QueryDao> queryDaoProvider;

  private final a_2<ParkingDb> dbProvider;

  public CardRepository_Factory(a_2<AppExecutors> appExecutorsProvider,
      a_2<CardDao> daoProvider, a_2<CardService> serviceProvider,
      a_2<CardPCIService> pciServiceProvider, a_2<QueryDao> queryDaoProvider,
      a_2<ParkingDb> dbProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.pciServiceProvider = pciServiceProvider;
    this.queryDaoProvider = queryDaoProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public CardRepository get() {
    // Each call fetches all six dependencies again and builds a fresh CardRepository. A caller
    // that wants one shared repository must keep it itself.
    return newInstance(appExecutorsProvider.get(), daoProvider.get(), serviceProvider.get(), pciServiceProvider.get(), queryDaoProvider.get(), dbProvider.get());
  }

  public static CardRepository_Factory create(a_2<AppExecutors> appExecutorsProvider,
      a_2<CardDao> daoProvider, a_2<CardService> serviceProvider,
      a_2<CardPCIService> pciServiceProvider, a_2<QueryDao> queryDaoProvider,
      a_2<ParkingDb> dbProvider) {
    return new CardRepository_Factory(appExecutorsProvider, daoProvider, serviceProvider, pciServiceProvider, queryDaoProvider, dbProvider);
  }

  /**
   * Builds from dependencies that are already at hand, skipping the suppliers. Arguments follow
   * the CardRepository constructor's order.
   */
  public static CardRepository newInstance(AppExecutors appExecutors, CardDao dao,
      CardService service, CardPCIService pciService, QueryDao queryDao, ParkingDb db) {
    return new CardRepository(appExecutors, dao, service, pciService, queryDao, db);
  }
}
