package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.api.AddAuthCodesHeaderInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Passes AddAuthCodesHeaderInterceptor with the shared Cache and GlobalHeaderInterceptor. It takes
 * no CheckAuthorizationInterceptor, unlike AuthorizedOkHttpClientFactory.
 */
public final class OkHttpClientWithAuthCodesFactory implements d_2<OkHttpClient> {
  private final HttpClientFactory component;

  private final a_2<Cache> cacheProvider;

  private final a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private final a_2<AddAuthCodesHeaderInterceptor> addAuthCodesHeaderInterceptorProvider;

  public OkHttpClientWithAuthCodesFactory(HttpClientFactory component,
      a_2<Cache> cacheProvider,
      a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      a_2<AddAuthCodesHeaderInterceptor> addAuthCodesHeaderInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.globalHeaderInterceptorProvider = globalHeaderInterceptorProvider;
    this.addAuthCodesHeaderInterceptorProvider = addAuthCodesHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Three providers are asked on each call in argument order, and nothing is kept.
    return provideOkHttpClientWithAuthCodes(component, cacheProvider.get(), globalHeaderInterceptorProvider.get(), addAuthCodesHeaderInterceptorProvider.get());
  }

  public static OkHttpClientWithAuthCodesFactory create(HttpClientFactory component,
      a_2<Cache> cacheProvider,
      a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      a_2<AddAuthCodesHeaderInterceptor> addAuthCodesHeaderInterceptorProvider) {
    return new OkHttpClientWithAuthCodesFactory(component, cacheProvider, globalHeaderInterceptorProvider, addAuthCodesHeaderInterceptorProvider);
  }

  /**
   * Argument order follows buildAuthCodesClient. Parameter types all differ, so a mismatch fails
   * to compile.
   */
  public static OkHttpClient provideOkHttpClientWithAuthCodes(HttpClientFactory component,
      Cache cache, GlobalHeaderInterceptor globalHeaderInterceptor,
      AddAuthCodesHeaderInterceptor addAuthCodesHeaderInterceptor) {
    return g_2.e(component.buildAuthCodesClient(cache, globalHeaderInterceptor, addAuthCodesHeaderInterceptor));
  }
}
