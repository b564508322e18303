package app.di2;

import io.parking.core.data.termsconditions.TermsAndConditionsService;

import retrofit2.Retrofit;

/**
 * Supplies the TermsAndConditionsService that the module builds from a Retrofit.
 */
public final class TermsAndConditionsServiceFactory
    implements bd.d_2<TermsAndConditionsService> {
  private final ServiceModule module;

  private final hi.a_2<Retrofit> retrofitProvider;

  public TermsAndConditionsServiceFactory(ServiceModule module,
      hi.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TermsAndConditionsServiceFactory create(ServiceModule module,
      hi.a_2<Retrofit> retrofitProvider) {
    return new TermsAndConditionsServiceFactory(module, retrofitProvider);
  }

  @Override
  public TermsAndConditionsService get() {
    // Several factories return Retrofit, so the supplier passed to create decides which one this
    // service is built on.
    return proxyProvideTermsAndConditionsService(module, retrofitProvider.get());
  }

  public static TermsAndConditionsService proxyProvideTermsAndConditionsService(
      ServiceModule instance, Retrofit retrofit) {
    return bd.g_2.e(instance.getTermsAndConditionsService(retrofit));
  }
}
