package app.di2;

import android.content.Context;

import io.parking.core.data.api.LiveDataCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies a Retrofit from createIdentityRetrofit. Its inputs have the same types as
 * PrimaryRetrofitFactory's, and only the module method differs.
 */
public final class SecondaryRetrofitFactory implements bd.d_2<Retrofit> {
  private final ServiceModule module;

  private final hi.a_2<Context> contextProvider;

  private final hi.a_2<GsonConverterFactory> gsonConverterFactoryProvider;

  private final hi.a_2<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final hi.a_2<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  /**
   * The type alone does not pick an OkHttpClient. The supplier given to create decides which
   * client this Retrofit uses.
   */
  private final hi.a_2<OkHttpClient> okHttpClientProvider;

  public SecondaryRetrofitFactory(ServiceModule module, hi.a_2<Context> contextProvider,
      hi.a_2<GsonConverterFactory> gsonConverterFactoryProvider,
      hi.a_2<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      hi.a_2<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      hi.a_2<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static SecondaryRetrofitFactory create(ServiceModule module,
      hi.a_2<Context> contextProvider,
      hi.a_2<GsonConverterFactory> gsonConverterFactoryProvider,
      hi.a_2<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      hi.a_2<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      hi.a_2<OkHttpClient> okHttpClientProvider) {
    return new SecondaryRetrofitFactory(module, contextProvider, gsonConverterFactoryProvider, liveDataCallAdapterFactoryProvider, rxJava2CallAdapterFactoryProvider, okHttpClientProvider);
  }

  @Override
  public Retrofit get() {
    // All five suppliers are queried left to right on every call, then the module builds again.
    // Nothing is cached here.
    return proxyProvideRetrofit(module, contextProvider.get(), gsonConverterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * A consumer typed only as Retrofit receives this instance only when wired to this factory.
   */
  public static Retrofit proxyProvideRetrofit(ServiceModule instance, Context context,
      GsonConverterFactory gsonConverterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, OkHttpClient okHttpClient) {
    return bd.g_2.e(instance.createIdentityRetrofit(context, gsonConverterFactory, liveDataCallAdapterFactory, rxJava2CallAdapterFactory, okHttpClient));
  }
}
