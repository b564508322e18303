/*
 * Builds an OkHttpClient through HttpClientFactory.buildAuthorizedClient from a Cache, a
 * GlobalHeaderInterceptor, an AddAuthorizationHeaderInterceptor and a
 * CheckAuthorizationInterceptor. The four dependencies are held as providers and resolved only
 * when get() runs, so building this factory creates none of them. get() delegates to the static
 * provide method, which callers can also use directly with ready-made arguments.
 */
package app.di2;



import io.parking.core.data.api.AddAuthorizationHeaderInterceptor;
import io.parking.core.data.api.CheckAuthorizationInterceptor;
import io.parking.core.data.api.GlobalHeaderInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AuthorizedOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientFactory component;

  private final Provider<Cache> cacheProvider;

  private final Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider;

  private final Provider<AddAuthorizationHeaderInterceptor> addAuthorizationHeaderInterceptorProvider;

  private final Provider<CheckAuthorizationInterceptor> checkAuthorizationInterceptorProvider;

  public AuthorizedOkHttpClientFactory(HttpClientFactory component,
      Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      Provider<AddAuthorizationHeaderInterceptor> addAuthorizationHeaderInterceptorProvider,
      Provider<CheckAuthorizationInterceptor> checkAuthorizationInterceptorProvider) {
    this.component = component;
    this.cacheProvider = cacheProvider;
    this.globalHeaderInterceptorProvider = globalHeaderInterceptorProvider;
    this.addAuthorizationHeaderInterceptorProvider = addAuthorizationHeaderInterceptorProvider;
    this.checkAuthorizationInterceptorProvider = checkAuthorizationInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in the order cache,
    // global header, add-authorization, check-authorization. A provider that throws stops the
    // build before the module is called.
    return provideAuthorizedOkHttpClient(component, cacheProvider.get(), globalHeaderInterceptorProvider.get(), addAuthorizationHeaderInterceptorProvider.get(), checkAuthorizationInterceptorProvider.get());
  }

  public static AuthorizedOkHttpClientFactory create(HttpClientFactory component,
      Provider<Cache> cacheProvider,
      Provider<GlobalHeaderInterceptor> globalHeaderInterceptorProvider,
      Provider<AddAuthorizationHeaderInterceptor> addAuthorizationHeaderInterceptorProvider,
      Provider<CheckAuthorizationInterceptor> checkAuthorizationInterceptorProvider) {
    return new AuthorizedOkHttpClientFactory(component, cacheProvider, globalHeaderInterceptorProvider, addAuthorizationHeaderInterceptorProvider, checkAuthorizationInterceptorProvider);
  }

  public static OkHttpClient provideAuthorizedOkHttpClient(HttpClientFactory component,
      Cache cache, GlobalHeaderInterceptor globalHeaderInterceptor,
      AddAuthorizationHeaderInterceptor addAuthorizationHeaderInterceptor,
      CheckAuthorizationInterceptor checkAuthorizationInterceptor) {
    // The argument order must match buildAuthorizedClient's parameters. The three interceptor
    // types differ, so a swap would not compile. A null return fails here with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.buildAuthorizedClient(cache, globalHeaderInterceptor, addAuthorizationHeaderInterceptor, checkAuthorizationInterceptor));
  }
}
