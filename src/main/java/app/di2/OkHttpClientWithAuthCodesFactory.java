/*
 * Builds an OkHttpClient through HttpClientFactory.buildAuthCodesClient from a Cache, a
 * GlobalHeaderInterceptor and an AddAuthCodesHeaderInterceptor. It has the same shape as the
 * authorized client factory but has no CheckAuthorizationInterceptor, so the two clients differ in
 * which interceptors the module receives. All three inputs are providers resolved in get().
 */
package app.di2;



import io.parking.core.data.api.AddAuthCodesHeaderInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientWithAuthCodesFactory implements Factory<OkHttpClient> {
  private final HttpClientFactory component;

  private final Provider<Cache> cacheProvider;

  private final Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private final Provider<AddAuthCodesHeaderInterceptor> addAuthCodesHeaderInterceptorProvider;

  public OkHttpClientWithAuthCodesFactory(HttpClientFactory component,
      Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      Provider<AddAuthCodesHeaderInterceptor> addAuthCodesHeaderInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.globalHeaderInterceptorProvider = globalHeaderInterceptorProvider;
    this.addAuthCodesHeaderInterceptorProvider = addAuthCodesHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are queried left to right: the cache, then the global header interceptor, then the
    // auth-codes interceptor. An exception from any of them aborts before buildAuthCodesClient
    // runs.
    return provideOkHttpClientWithAuthCodes(component, cacheProvider.get(), globalHeaderInterceptorProvider.get(), addAuthCodesHeaderInterceptorProvider.get());
  }

  public static OkHttpClientWithAuthCodesFactory create(HttpClientFactory component,
      Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      Provider<AddAuthCodesHeaderInterceptor> addAuthCodesHeaderInterceptorProvider) {
    return new OkHttpClientWithAuthCodesFactory(component, cacheProvider, globalHeaderInterceptorProvider, addAuthCodesHeaderInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientWithAuthCodes(HttpClientFactory component,
      Cache cache, GlobalHeaderInterceptor globalHeaderInterceptor,
      AddAuthCodesHeaderInterceptor addAuthCodesHeaderInterceptor) {
    // Three factories here all yield OkHttpClient, so the type alone cannot tell this client apart
    // from the others. A null client throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.buildAuthCodesClient(cache, globalHeaderInterceptor, addAuthCodesHeaderInterceptor));
  }
}
