/*
 * Dagger factory that builds a JurisdictionRepository from three providers: the executors, the
 * jurisdiction DAO and the jurisdiction service. get() takes a value from each provider on every
 * call and passes them to newInstance, which calls the constructor directly, so each get() returns
 * a new repository. create() is the static entry point that stores the three providers for later
 * get() calls.
 */
package io.parking.core.data.jurisdiction;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.parking.core.data.AppExecutors;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JurisdictionRepository_Factory implements Factory<JurisdictionRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<JurisdictionDao> daoProvider;

  private final Provider<JurisdictionService> serviceProvider;

  public JurisdictionRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<JurisdictionDao> daoProvider, Provider<JurisdictionService> serviceProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public JurisdictionRepository get() {
    // The providers are read in the constructor's argument order: executors, then the DAO, then
    // the service.
    return newInstance(appExecutorsProvider.get(), daoProvider.get(), serviceProvider.get());
  }

  public static JurisdictionRepository_Factory create(Provider<AppExecutors> appExecutorsProvider,
      Provider<JurisdictionDao> daoProvider, Provider<JurisdictionService> serviceProvider) {
    return new JurisdictionRepository_Factory(appExecutorsProvider, daoProvider, serviceProvider);
  }

  public static JurisdictionRepository newInstance(AppExecutors appExecutors, JurisdictionDao dao,
      JurisdictionService service) {
    return new JurisdictionRepository(appExecutors, dao, service);
  }
}
