/*
 * Produces a TokenService by handing the Retrofit from its provider to
 * ServiceModule.getTokenService each time get() runs.
 */
package app.di2;

import io.parking.core.data.auth.TokenService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TokenServiceFactory implements Factory<TokenService> {
  private final ServiceModule module;

  /**
   * Which Retrofit arrives here is fixed by the wiring that calls create, not by this class.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TokenServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TokenServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new TokenServiceFactory(module, retrofitProvider);
  }

  @Override
  public TokenService get() {
    return proxyProvideTokenService(module, retrofitProvider.get());
  }

  /**
   * A null TokenService from the module ends in NullPointerException rather than being returned.
   */
  public static TokenService proxyProvideTokenService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getTokenService(retrofit));
  }
}
