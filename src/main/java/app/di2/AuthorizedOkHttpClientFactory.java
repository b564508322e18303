package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.api.AddAuthorizationHeaderInterceptor;
import io.parking.core.data.api.CheckAuthorizationInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * One of three OkHttpClient factories built from HttpClientFactory. All share the Cache and
 * GlobalHeaderInterceptor, and this one also passes AddAuthorizationHeaderInterceptor and
 * CheckAuthorizationInterceptor.
 */
public final class AuthorizedOkHttpClientFactory implements d_2<OkHttpClient> {
  private final HttpClientFactory component;

  private final a_2<Cache> cacheProvider;

  private final a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private final a_2<AddAuthorizationHeaderInterceptor> addAuthorizationHeaderInterceptorProvider;

  private final a_2<CheckAuthorizationInterceptor> checkAuthorizationInterceptorProvider;

  /**
   * Only stores the providers. The cache and interceptors are not resolved until get().
   */
  public AuthorizedOkHttpClientFactory(HttpClientFactory component,
      a_2<Cache> cacheProvider,
      a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      a_2<AddAuthorizationHeaderInterceptor> addAuthorizationHeaderInterceptorProvider,
      a_2<CheckAuthorizationInterceptor> checkAuthorizationInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.globalHeaderInterceptorProvider = globalHeaderInterceptorProvider;
    this.addAuthorizationHeaderInterceptorProvider = addAuthorizationHeaderInterceptorProvider;
    this.checkAuthorizationInterceptorProvider = checkAuthorizationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Four providers are asked on each call in argument order, and a failure in one stops those
    // after it.
    return provideAuthorizedOkHttpClient(component, cacheProvider.get(), globalHeaderInterceptorProvider.get(), addAuthorizationHeaderInterceptorProvider.get(), checkAuthorizationInterceptorProvider.get());
  }

  public static AuthorizedOkHttpClientFactory create(HttpClientFactory component,
      a_2<Cache> cacheProvider,
      a_2<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      a_2<AddAuthorizationHeaderInterceptor> addAuthorizationHeaderInterceptorProvider,
      a_2<CheckAuthorizationInterceptor> checkAuthorizationInterceptorProvider) {
    return new AuthorizedOkHttpClientFactory(component, cacheProvider, globalHeaderInterceptorProvider, addAuthorizationHeaderInterceptorProvider, checkAuthorizationInterceptorProvider);
  }

  /**
   * Argument order follows buildAuthorizedClient. The parameter types all differ, so a mismatch
   * fails to compile.
   */
  public static OkHttpClient provideAuthorizedOkHttpClient(HttpClientFactory component,
      Cache cache, GlobalHeaderInterceptor globalHeaderInterceptor,
      AddAuthorizationHeaderInterceptor addAuthorizationHeaderInterceptor,
      CheckAuthorizationInterceptor checkAuthorizationInterceptor) {
    return g_2.e(component.buildAuthorizedClient(cache, globalHeaderInterceptor, addAuthorizationHeaderInterceptor, checkAuthorizationInterceptor));
  }
}
