package app.di2;

import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient that the module's buildBasicClient builds from a cache and a header
 * interceptor. Nothing is stored between calls.
 */
public final class OkHttpClientFactory implements bd.d_2<OkHttpClient> {
  private final HttpClientFactory module;

  private final hi.a_2<Cache> cacheProvider;

  private final hi.a_2<GlobalHeaderInterceptor> interceptorProvider;

  public OkHttpClientFactory(HttpClientFactory module, hi.a_2<Cache> cacheProvider,
      hi.a_2<GlobalHeaderInterceptor> interceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static OkHttpClientFactory create(HttpClientFactory module,
      hi.a_2<Cache> cacheProvider, hi.a_2<GlobalHeaderInterceptor> interceptorProvider) {
    return new OkHttpClientFactory(module, cacheProvider, interceptorProvider);
  }

  @Override
  public OkHttpClient get() {
    // Both suppliers are queried on every call, cache first, because Java evaluates arguments left
    // to right.
    return proxyProvideOkHttpClient(module, cacheProvider.get(), interceptorProvider.get());
  }

  public static OkHttpClient proxyProvideOkHttpClient(HttpClientFactory instance, Cache cache,
      GlobalHeaderInterceptor globalHeaderInterceptor) {
    return bd.g_2.e(instance.buildBasicClient(cache, globalHeaderInterceptor));
  }
}
