package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.auth.AuthService;

import retrofit2.Retrofit;

/**
 * Supplies an AuthService built by the module from a Retrofit.
 */
public final class AuthServiceFactory implements d_2<AuthService> {
  private final ServiceModule component;

  private final a_2<Retrofit> retrofitProvider;

  public AuthServiceFactory(ServiceModule component, a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    // Nothing is cached, so repeated calls rebuild through the module each time.
    return provideAuthService(component, retrofitProvider.get());
  }

  public static AuthService provideAuthService(ServiceModule component, Retrofit retrofit) {
    return g_2.e(component.getAuthService(retrofit));
  }

  public static AuthServiceFactory create(ServiceModule component,
      a_2<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(component, retrofitProvider);
  }
}
