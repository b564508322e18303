/*
 * Supplies a SessionService by resolving a Retrofit and passing it to
 * ServiceModule.getSessionService.
 */
package app.di2;

import io.parking.core.data.session.SessionService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionServiceFactory implements Factory<SessionService> {
  private final ServiceModule module;

  /**
   * Several factories in this package produce Retrofit, so which one feeds this provider is
   * settled by the wiring that calls create.
   */
  private final Provider<Retrofit> retrofitProvider;

  public SessionServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SessionServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SessionServiceFactory(module, retrofitProvider);
  }

  @Override
  public SessionService get() {
    return proxyProvideSessionService(module, retrofitProvider.get());
  }

  /**
   * A null service from the module results in NullPointerException.
   */
  public static SessionService proxyProvideSessionService(ServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getSessionService(retrofit));
  }
}
