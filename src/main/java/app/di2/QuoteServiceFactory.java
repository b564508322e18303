/*
 * Creates a QuoteService from a Retrofit through ServiceModule.getQuoteService; the Retrofit comes
 * from an injected provider.
 */
package app.di2;

import io.parking.core.data.quote.QuoteService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QuoteServiceFactory implements Factory<QuoteService> {
  private final ServiceModule module;

  /**
   * Which of the Retrofit bindings this receives is decided by how the provider is wired, not by
   * this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public QuoteServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static QuoteServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new QuoteServiceFactory(module, retrofitProvider);
  }

  @Override
  public QuoteService get() {
    // Each call resolves the Retrofit again before asking the module.
    return proxyProvideQuoteService(module, retrofitProvider.get());
  }

  public static QuoteService proxyProvideQuoteService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getQuoteService(retrofit));
  }
}
