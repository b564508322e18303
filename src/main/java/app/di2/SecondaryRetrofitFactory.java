/*
 * Builds a Retrofit through ServiceModule.createIdentityRetrofit from a Context, a Gson converter
 * factory, LiveData and RxJava2 call adapter factories, and an OkHttpClient. Its fields,
 * constructor and get() match PrimaryRetrofitFactory one for one, and only the module method
 * differs. Both can therefore take the same dependencies, and the module decides how the two
 * results differ.
 */
package app.di2;

import android.content.Context;

import io.parking.core.data.api.LiveDataCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecondaryRetrofitFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  /**
   * Uses the same OkHttpClient type as the other Retrofit factories; whether they share one client
   * depends on how this provider is wired.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public SecondaryRetrofitFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static SecondaryRetrofitFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SecondaryRetrofitFactory(module, contextProvider, gsonConverterFactoryProvider, liveDataCallAdapterFactoryProvider, rxJava2CallAdapterFactoryProvider, okHttpClientProvider);
  }

  @Override
  public Retrofit get() {
    // Providers are resolved left to right, Context first and OkHttpClient last, before the module
    // runs; a provider that throws leaves the later ones uncalled.
    return proxyProvideRetrofit(module, contextProvider.get(), gsonConverterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static and free of provider types, so a caller holding the five values can build the Retrofit
   * directly; a null from the module raises NullPointerException.
   */
  public static Retrofit proxyProvideRetrofit(ServiceModule instance, Context context,
      GsonConverterFactory gsonConverterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createIdentityRetrofit(context, gsonConverterFactory, liveDataCallAdapterFactory, rxJava2CallAdapterFactory, okHttpClient));
  }
}
