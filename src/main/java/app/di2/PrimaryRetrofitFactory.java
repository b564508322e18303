/*
 * Builds a Retrofit through ServiceModule.createPciRetrofit from five inputs: a Context, a Gson
 * converter factory, LiveData and RxJava2 call adapter factories, and an OkHttpClient. get()
 * resolves all five providers in that order and hands them to the static proxy, which rejects a
 * null result. Its constructor has the same shape as SecondaryRetrofitFactory's, and the only
 * difference is that it calls createPciRetrofit instead of createIdentityRetrofit.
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

public final class PrimaryRetrofitFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Kept as a separate provider from the RxJava2 adapter so both adapter factories are handed to
   * the module together on each build.
   */
  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PrimaryRetrofitFactory(ServiceModule module, Provider<Context> contextProvider,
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

  public static PrimaryRetrofitFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PrimaryRetrofitFactory(module, contextProvider, gsonConverterFactoryProvider, liveDataCallAdapterFactoryProvider, rxJava2CallAdapterFactoryProvider, okHttpClientProvider);
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the context provider runs first and the
    // OkHttpClient provider last; an exception from any provider stops the later ones, and the
    // module is not called.
    return proxyProvideRetrofit(module, contextProvider.get(), gsonConverterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static so the same module call can be made with dependencies already in hand; the values go to
   * createPciRetrofit positionally, in exactly the order declared here.
   */
  public static Retrofit proxyProvideRetrofit(ServiceModule instance, Context context,
      GsonConverterFactory gsonConverterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createPciRetrofit(context, gsonConverterFactory, liveDataCallAdapterFactory, rxJava2CallAdapterFactory, okHttpClient));
  }
}
