package app.di2;

import android.app.Application;

import okhttp3.Cache;

/**
 * Supplies the okhttp Cache from the module's provideHttpCache. Each get() calls the module again
 * with the current Application.
 */
public final class CacheFactory implements bd.d_2<Cache> {
  private final ServiceModule module;

  private final hi.a_2<Application> applicationProvider;

  public CacheFactory(ServiceModule module, hi.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static CacheFactory create(ServiceModule module,
      hi.a_2<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }

  @Override
  public Cache get() {
    return proxyProvideCache(module, applicationProvider.get());
  }

  public static Cache proxyProvideCache(ServiceModule instance, Application application) {
    return bd.g_2.e(instance.provideHttpCache(application));
  }
}
