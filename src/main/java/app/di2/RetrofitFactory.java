package app.di2;

import android.content.Context;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.api.LiveDataCallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit that the service factories here take from their providers, so every one of
 * them depends on it.
 */
public final class RetrofitFactory implements d_2<Retrofit> {
  private final ServiceModule component;

  private final a_2<Context> contextProvider;

  private final a_2<GsonConverterFactory> gsonConverterFactoryProvider;

  private final a_2<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final a_2<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  private final a_2<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the five providers. None is asked until get().
   */
  public RetrofitFactory(ServiceModule component, a_2<Context> contextProvider,
      a_2<GsonConverterFactory> gsonConverterFactoryProvider,
      a_2<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      a_2<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      a_2<OkHttpClient> okHttpClientProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // All five providers are asked on every call in argument order. An exception from an earlier
    // one stops the later ones from being asked.
    return provideRetrofit(component, contextProvider.get(), gsonConverterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitFactory create(ServiceModule component,
      a_2<Context> contextProvider,
      a_2<GsonConverterFactory> gsonConverterFactoryProvider,
      a_2<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      a_2<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(component, contextProvider, gsonConverterFactoryProvider, liveDataCallAdapterFactoryProvider, rxJava2CallAdapterFactoryProvider, okHttpClientProvider);
  }

  /**
   * Parameters must match createApiRetrofit's order. Each has a distinct type, so a swap fails to
   * compile.
   */
  public static Retrofit provideRetrofit(ServiceModule component, Context context,
      GsonConverterFactory gsonConverterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, OkHttpClient okHttpClient) {
    return g_2.e(component.createApiRetrofit(context, gsonConverterFactory, liveDataCallAdapterFactory, rxJava2CallAdapterFactory, okHttpClient));
  }
}
