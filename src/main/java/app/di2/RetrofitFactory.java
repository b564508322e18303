/*
 * Assembles a Retrofit, the type the service factories in this package take as input, by calling
 * ServiceModule.createApiRetrofit. It passes a Context, a GsonConverterFactory, a
 * LiveDataCallAdapterFactory, an RxJava2CallAdapterFactory and an OkHttpClient. Every input is
 * held as a provider and resolved only in get(), so the client, converter and adapters are chosen
 * by whatever wires these providers. Several OkHttpClient factories exist, so the client behind
 * this Retrofit is fixed by the provider passed to the constructor, not by this class.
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

public final class RetrofitFactory implements Factory<Retrofit> {
  private final ServiceModule component;

  private final Provider<Context> contextProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  /**
   * Only one OkHttpClient provider is taken, so every service created from this Retrofit shares
   * that one client.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(ServiceModule component, Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are queried left to right: context, converter, LiveData adapter, RxJava2 adapter,
    // then client. If one throws, the later ones are not called.
    return provideRetrofit(component, contextProvider.get(), gsonConverterFactoryProvider.get(), liveDataCallAdapterFactoryProvider.get(), rxJava2CallAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitFactory create(ServiceModule component,
      Provider<Context> contextProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(component, contextProvider, gsonConverterFactoryProvider, liveDataCallAdapterFactoryProvider, rxJava2CallAdapterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(ServiceModule component, Context context,
      GsonConverterFactory gsonConverterFactory,
      LiveDataCallAdapterFactory liveDataCallAdapterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory, OkHttpClient okHttpClient) {
    // A null from createApiRetrofit throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.createApiRetrofit(context, gsonConverterFactory, liveDataCallAdapterFactory, rxJava2CallAdapterFactory, okHttpClient));
  }
}
