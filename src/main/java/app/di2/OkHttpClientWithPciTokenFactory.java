/*
 * Builds an OkHttpClient through HttpClientFactory.buildPciTokenClient from a Cache, a
 * GlobalHeaderInterceptor and an AddPCITokenAuthHeaderInterceptor. Its dependencies are held as
 * providers and resolved in get(), so constructing the factory touches none of them. Unlike the
 * authorization-header client, the module receives the PCI token interceptor and no
 * CheckAuthorizationInterceptor.
 */
package app.di2;



import io.parking.core.data.api.AddPCITokenAuthHeaderInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OkHttpClientWithPciTokenFactory implements Factory<OkHttpClient> {
  private final HttpClientFactory component;

  /**
   * This is the same Cache type the other client factories take; whether it is the same Cache
   * object depends on the provider.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private final Provider<AddPCITokenAuthHeaderInterceptor> addPciTokenAuthHeaderInterceptorProvider;

  public OkHttpClientWithPciTokenFactory(HttpClientFactory component,
      Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      Provider<AddPCITokenAuthHeaderInterceptor> addPciTokenAuthHeaderInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.globalHeaderInterceptorProvider = globalHeaderInterceptorProvider;
    this.addPciTokenAuthHeaderInterceptorProvider = addPciTokenAuthHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are resolved left to right. Each get() fetches fresh values from the providers, so
    // interceptors are shared only if their providers return the same instance.
    return provideOkHttpClientWithPciToken(component, cacheProvider.get(), globalHeaderInterceptorProvider.get(), addPciTokenAuthHeaderInterceptorProvider.get());
  }

  public static OkHttpClientWithPciTokenFactory create(HttpClientFactory component,
      Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      Provider<AddPCITokenAuthHeaderInterceptor> addPciTokenAuthHeaderInterceptorProvider) {
    return new OkHttpClientWithPciTokenFactory(component, cacheProvider, globalHeaderInterceptorProvider, addPciTokenAuthHeaderInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientWithPciToken(HttpClientFactory component,
      Cache cache, GlobalHeaderInterceptor globalHeaderInterceptor,
      AddPCITokenAuthHeaderInterceptor addPciTokenAuthHeaderInterceptor) {
    // A null client from buildPciTokenClient triggers NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(component.buildPciTokenClient(cache, globalHeaderInterceptor, addPciTokenAuthHeaderInterceptor));
  }
}
