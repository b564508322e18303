package app.di2;

import io.parking.core.data.session.SessionService;

import retrofit2.Retrofit;

/**
 * Supplies the SessionService that the module builds from a Retrofit.
 */
public final class SessionServiceFactory implements bd.d_2<SessionService> {
  private final ServiceModule module;

  private final hi.a_2<Retrofit> retrofitProvider;

  public SessionServiceFactory(ServiceModule module, hi.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static SessionServiceFactory create(ServiceModule module,
      hi.a_2<Retrofit> retrofitProvider) {
    return new SessionServiceFactory(module, retrofitProvider);
  }

  @Override
  public SessionService get() {
    // Several factories return Retrofit, so the supplier given to create decides which one this
    // service is built on.
    return proxyProvideSessionService(module, retrofitProvider.get());
  }

  public static SessionService proxyProvideSessionService(ServiceModule instance,
      Retrofit retrofit) {
    return bd.g_2.e(instance.getSessionService(retrofit));
  }
}
