/*
 * Builds a Retrofit through ServiceModule.createApiRetrofitWithSingleAdapter from six inputs: a
 * Context, a Gson converter factory, LiveData, RxJava2 and Single call adapter factories, and an
 * OkHttpClient. It follows the shape of PrimaryRetrofitFactory with one extra provider for
 * SingleCallAdapterFactory, which sits between the RxJava2 adapter and the client in every
 * parameter list. get() resolves all providers and passes the values to the static proxy, which
 * rejects a null result.
 */
package app.di2;

import android.content.Context;

import io.parking.core.data.api.LiveDataCallAdapterFactory;
import io.parking.core.data.api.SingleCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SingleAdapterRetrofitFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  /**
   * Supplies the SingleCallAdapterFactory, the type that SingleCallAdapterFactoryFactory produces;
   * it is the one dependency that the other Retrofit factories here do not take.
   */
  private final Provider<SingleCallAdapterFactory> singleCallAdapterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SingleAdapterRetrofitFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<SingleCallAdapterFactory> singleCallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.singleCallAdapterFactoryProvider = singleCallAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static SingleAdapterRetrofitFactory create(ServiceModule module,
      Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<SingleCallAdapterFactory> singleCallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SingleAdapterRetrofitFactory(module, contextProvider, gsonConverterFactoryProvider, liveDataCallAdapterFactoryProvider, rxJava2CallAdapterFactoryProvider, singleCallAdapterFactoryProvider, okHttpClientProvider);
  }

  @Override
  public Retrofit get() {
    // Providers run in argument order, Context first and OkHttpClient last, each time get() is
    // called; if any provider throws, those after it are not asked and no Retrofit is built.
    return proxyProvideRetrofit(module, contextProvider.get(), gsonConverterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), singleCallAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Static so the six values can be supplied without providers; they reach the module in exactly
   * this order.
   */
  public static Retrofit proxyProvideRetrofit(ServiceModule instance, Context context,
      GsonConverterFactory gsonConverterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
      SingleCallAdapterFactory singleCallAdapterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createApiRetrofitWithSingleAdapter(context, gsonConverterFactory, liveDataCallAdapterFactory, rxJava2CallAdapterFactory, singleCallAdapterFactory, okHttpClient));
  }
}
