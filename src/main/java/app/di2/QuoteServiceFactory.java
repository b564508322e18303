package app.di2;

import io.parking.core.data.quote.QuoteService;

import retrofit2.Retrofit;

/**
 * Supplies the QuoteService that the module builds from a Retrofit.
 */
public final class QuoteServiceFactory implements bd.d_2<QuoteService> {
  private final ServiceModule module;

  private final hi.a_2<Retrofit> retrofitProvider;

  public QuoteServiceFactory(ServiceModule module, hi.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static QuoteServiceFactory create(ServiceModule module,
      hi.a_2<Retrofit> retrofitProvider) {
    return new QuoteServiceFactory(module, retrofitProvider);
  }

  @Override
  public QuoteService get() {
    // Several factories return Retrofit, so the supplier given to create decides which one arrives
    // here.
    return proxyProvideQuoteService(module, retrofitProvider.get());
  }

  public static QuoteService proxyProvideQuoteService(ServiceModule instance, Retrofit retrofit) {
    return bd.g_2.e(instance.getQuoteService(retrofit));
  }
}
