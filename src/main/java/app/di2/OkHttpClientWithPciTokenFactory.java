package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.api.AddPCITokenAuthHeaderInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Passes AddPCITokenAuthHeaderInterceptor with the shared Cache and GlobalHeaderInterceptor. It
 * takes no CheckAuthorizationInterceptor, unlike AuthorizedOkHttpClientFactory.
 */
public final class OkHttpClientWithPciTokenFactory implements d_2<OkHttpClient> {
  private final HttpClientFactory component;

  private final a_2<Cache> cacheProvider;

  private final a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private final a_2<AddPCITokenAuthHeaderInterceptor> addPciTokenAuthHeaderInterceptorProvider;

  public OkHttpClientWithPciTokenFactory(HttpClientFactory component,
      a_2<Cache> cacheProvider,
      a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      a_2<AddPCITokenAuthHeaderInterceptor> addPciTokenAuthHeaderInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.globalHeaderInterceptorProvider = globalHeaderInterceptorProvider;
    this.addPciTokenAuthHeaderInterceptorProvider = addPciTokenAuthHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Three providers are asked on each call in argument order, and nothing is kept.
    return provideOkHttpClientWithPciToken(component, cacheProvider.get(), globalHeaderInterceptorProvider.get(), addPciTokenAuthHeaderInterceptorProvider.get());
  }

  public static OkHttpClientWithPciTokenFactory create(HttpClientFactory component,
      a_2<Cache> cacheProvider,
      a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      a_2<AddPCITokenAuthHeaderInterceptor> addPciTokenAuthHeaderInterceptorProvider) {
    return new OkHttpClientWithPciTokenFactory(component, cacheProvider, globalHeaderInterceptorProvider, addPciTokenAuthHeaderInterceptorProvider);
  }

  /**
   * Argument order follows buildPciTokenClient. Parameter types all differ, so a mismatch fails to
   * compile.
   */
  public static OkHttpClient provideOkHttpClientWithPciToken(HttpClientFactory component,
      Cache cache, GlobalHeaderInterceptor globalHeaderInterceptor,
      AddPCITokenAuthHeaderInterceptor addPciTokenAuthHeaderInterceptor) {
    return g_2.e(component.buildPciTokenClient(cache, globalHeaderInterceptor, addPciTokenAuthHeaderInterceptor));
  }
}
