/*
 * Supplies an AuthService that ServiceModule.getAuthService builds from a Retrofit instance. That
 * Retrofit is pulled from its provider only when get() runs, not at construction.
 */
package app.di2;



import io.parking.core.data.auth.AuthService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthServiceFactory implements Factory<AuthService> {
  private final ServiceModule component;

  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(ServiceModule component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthService get() {
    // Each call asks retrofitProvider again, so whether the same Retrofit is reused depends on
    // that provider's scoping.
    return provideAuthService(component, retrofitProvider.get());
  }

  public static AuthService provideAuthService(ServiceModule component, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(component.getAuthService(retrofit));
  }

  public static AuthServiceFactory create(ServiceModule component,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(component, retrofitProvider);
  }
}
