package io.parking.core.data.quote;

import bd.d_2;

import hi.a_2;

import io.parking.core.data.AppExecutors;
import io.parking.core.data.session.SessionRepository;

/**
 * Supplies QuoteRepository from four held suppliers and caches nothing between calls.
 */
public final class QuoteRepository_Factory implements d_2<QuoteRepository> {
  private final a_2<QuoteDao> daoProvider;

  private final a_2<QuoteService> serviceProvider;

  private final a_2<AppExecutors> appExecutorsProvider;

  private final a_2<SessionRepository> sessionRepositoryProvider;

  public QuoteRepository_Factory(a_2<QuoteDao> daoProvider,
      a_2<QuoteService> serviceProvider, a_2<AppExecutors> appExecutorsProvider,
      a_2<SessionRepository> sessionRepositoryProvider) {
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public QuoteRepository get() {
    // Every call builds a new QuoteRepository with freshly fetched dependencies. A caller that
    // wants one shared instance must keep it itself.
    return newInstance(daoProvider.get(), serviceProvider.get(), appExecutorsProvider.get(), sessionRepositoryProvider.get());
  }

  public static QuoteRepository_Factory create(a_2<QuoteDao> daoProvider,
      a_2<QuoteService> serviceProvider, a_2<AppExecutors> appExecutorsProvider,
      a_2<SessionRepository> sessionRepositoryProvider) {
    return new QuoteRepository_Factory(daoProvider, serviceProvider, appExecutorsProvider, sessionRepositoryProvider);
  }

  /**
   * Builds from dependencies already at hand, in the constructor's order: dao, service, executors,
   * session repository.
   */
  public static QuoteRepository newInstance(QuoteDao dao, QuoteService service,
      AppExecutors appExecutors, SessionRepository sessionRepository) {
    return new QuoteRepository(dao, service, appExecutors, sessionRepository);
  }
}
