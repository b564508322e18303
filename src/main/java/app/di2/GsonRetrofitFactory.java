/*
 * Produces a Retrofit from a Context, a Gson converter factory and an OkHttpClient through
 * ServiceModule.createSimplePciRetrofit. Unlike the other Retrofit factories in this package, it
 * passes no call adapter factories.
 */
package app.di2;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GsonRetrofitFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public GsonRetrofitFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static GsonRetrofitFactory create(ServiceModule module, Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new GsonRetrofitFactory(module, contextProvider, gsonConverterFactoryProvider, okHttpClientProvider);
  }

  @Override
  public Retrofit get() {
    // The three providers are resolved in argument order, context first, each time get() runs, and
    // the module method is invoked again on every call.
    return proxyProvideRetrofit(module, contextProvider.get(), gsonConverterFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Public and static so callers that already hold the resolved dependencies can build the
   * Retrofit without going through providers; a null from the module throws NullPointerException.
   */
  public static Retrofit proxyProvideRetrofit(ServiceModule instance, Context context,
      GsonConverterFactory gsonConverterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createSimplePciRetrofit(context, gsonConverterFactory, okHttpClient));
  }
}
