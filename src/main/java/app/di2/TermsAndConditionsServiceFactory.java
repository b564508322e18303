/*
 * Supplies a TermsAndConditionsService built by ServiceModule.getTermsAndConditionsService from
 * the Retrofit that its provider returns.
 */
package app.di2;

import io.parking.core.data.termsconditions.TermsAndConditionsService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TermsAndConditionsServiceFactory
    implements Factory<TermsAndConditionsService> {
  private final ServiceModule module;

  /**
   * The Retrofit it receives depends on which Retrofit binding this provider is wired to, since
   * several factories here produce that type.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TermsAndConditionsServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TermsAndConditionsServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new TermsAndConditionsServiceFactory(module, retrofitProvider);
  }

  @Override
  public TermsAndConditionsService get() {
    // Resolves the Retrofit on each call, so this factory holds no service or Retrofit between
    // calls.
    return proxyProvideTermsAndConditionsService(module, retrofitProvider.get());
  }

  public static TermsAndConditionsService proxyProvideTermsAndConditionsService(
      ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getTermsAndConditionsService(retrofit));
  }
}
