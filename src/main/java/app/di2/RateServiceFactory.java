package app.di2;

import io.parking.core.data.rate.RateService;

import retrofit2.Retrofit;

/**
 * Supplies the RateService that the module builds from a Retrofit.
 */
public final class RateServiceFactory implements bd.d_2<RateService> {
  private final ServiceModule module;

  private final hi.a_2<Retrofit> retrofitProvider;

  public RateServiceFactory(ServiceModule module, hi.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static RateServiceFactory create(ServiceModule module, hi.a_2<Retrofit> retrofitProvider) {
    return new RateServiceFactory(module, retrofitProvider);
  }

  @Override
  public RateService get() {
    // Several factories return Retrofit, so the supplier passed to create decides which one is
    // used.
    return proxyProvideRateService(module, retrofitProvider.get());
  }

  public static RateService proxyProvideRateService(ServiceModule instance, Retrofit retrofit) {
    return bd.g_2.e(instance.getRateService(retrofit));
  }
}
