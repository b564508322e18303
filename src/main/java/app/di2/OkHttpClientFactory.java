/*
 * Creates an OkHttpClient from a Cache and a GlobalHeaderInterceptor by handing both to
 * HttpClientFactory.buildBasicClient. Unlike the other factories here, its module type is
 * HttpClientFactory rather than DataModule or ServiceModule.
 */
package app.di2;

import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientFactory module;

  private final Provider<Cache> cacheProvider;

  private final Provider<GlobalHeaderInterceptor> interceptorProvider;

  public OkHttpClientFactory(HttpClientFactory module, Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> interceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static OkHttpClientFactory create(HttpClientFactory module,
      Provider<Cache> cacheProvider, Provider<GlobalHeaderInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(module, cacheProvider, interceptorProvider);
  }

  @Override
  public OkHttpClient get() {
    // The cache provider is resolved before the interceptor provider. Both are requested again on
    // every get(), so whether one client is shared depends on what those providers and the module
    // return.
    return proxyProvideOkHttpClient(module, cacheProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient proxyProvideOkHttpClient(HttpClientFactory instance, Cache cache,
      GlobalHeaderInterceptor globalHeaderInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.buildBasicClient(cache, globalHeaderInterceptor));
  }
}
