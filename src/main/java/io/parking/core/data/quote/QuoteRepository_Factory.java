/*
 * Supplies QuoteRepository instances to Dagger. The four providers given at construction are
 * stored. Each get() takes one value from each provider and passes them to newInstance, which
 * calls the QuoteRepository constructor.
 */
package io.parking.core.data.quote;



import io.parking.core.data.AppExecutors;
import io.parking.core.data.session.SessionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class QuoteRepository_Factory implements Factory<QuoteRepository> {
  private final Provider<QuoteDao> daoProvider;

  private final Provider<QuoteService> serviceProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public QuoteRepository_Factory(Provider<QuoteDao> daoProvider,
      Provider<QuoteService> serviceProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public QuoteRepository get() {
    // Providers are read on every call, so each get() builds a new QuoteRepository. Argument order
    // follows newInstance: dao, service, appExecutors, sessionRepository.
    return newInstance(daoProvider.get(), serviceProvider.get(), appExecutorsProvider.get(), sessionRepositoryProvider.get());
  }

  public static QuoteRepository_Factory create(Provider<QuoteDao> daoProvider,
      Provider<QuoteService> serviceProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    return new QuoteRepository_Factory(daoProvider, serviceProvider, appExecutorsProvider, sessionRepositoryProvider);
  }

  /**
   * Builds a repository from values already in hand, with no providers involved.
   */
  public static QuoteRepository newInstance(QuoteDao dao, QuoteService service,
      AppExecutors appExecutors, SessionRepository sessionRepository) {
    return new QuoteRepository(dao, service, appExecutors, sessionRepository);
  }
}
