/*
 * Builds an OkHttp Cache by resolving the Application from its provider and passing it to
 * ServiceModule.provideHttpCache. Nothing is stored, so each get() asks both the provider and the
 * module again.
 */
package app.di2;

import android.app.Application;

import okhttp3.Cache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CacheFactory implements Factory<Cache> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  public CacheFactory(ServiceModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static CacheFactory create(ServiceModule module,
      Provider<Application> applicationProvider) {
    return new CacheFactory(module, applicationProvider);
  }

  @Override
  public Cache get() {
    // The Application is fetched here rather than in the constructor, so the provider is consulted
    // only when a Cache is requested.
    return proxyProvideCache(module, applicationProvider.get());
  }

  /**
   * A null Cache from the module raises NullPointerException.
   */
  public static Cache proxyProvideCache(ServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpCache(application));
  }
}
