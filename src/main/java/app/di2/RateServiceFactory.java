/*
 * Produces a RateService from the Retrofit its provider returns, and leaves the construction to
 * ServiceModule.getRateService.
 */
package app.di2;

import io.parking.core.data.rate.RateService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RateServiceFactory implements Factory<RateService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RateServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RateServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RateServiceFactory(module, retrofitProvider);
  }

  @Override
  public RateService get() {
    // The provider is consulted on each get(), not at construction.
    return proxyProvideRateService(module, retrofitProvider.get());
  }

  /**
   * A null RateService from the module ends in NullPointerException, so injected fields receive a
   * non-null service.
   */
  public static RateService proxyProvideRateService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getRateService(retrofit));
  }
}
