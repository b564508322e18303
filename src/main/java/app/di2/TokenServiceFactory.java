package app.di2;

import io.parking.core.data.auth.TokenService;

import retrofit2.Retrofit;

/**
 * Supplies the TokenService that the module builds from a Retrofit.
 */
public final class TokenServiceFactory implements bd.d_2<TokenService> {
  private final ServiceModule module;

  private final hi.a_2<Retrofit> retrofitProvider;

  public TokenServiceFactory(ServiceModule module, hi.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static TokenServiceFactory create(ServiceModule module,
      hi.a_2<Retrofit> retrofitProvider) {
    return new TokenServiceFactory(module, retrofitProvider);
  }

  @Override
  public TokenService get() {
    // Several factories return Retrofit, so the supplier given to create decides which one is
    // used.
    return proxyProvideTokenService(module, retrofitProvider.get());
  }

  public static TokenService proxyProvideTokenService(ServiceModule instance, Retrofit retrofit) {
    return bd.g_2.e(instance.getTokenService(retrofit));
  }
}
