package app.di2;

import android.content.Context;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.zone.ZoneService;

import retrofit2.Retrofit;

/**
 * Supplies a ZoneService, the only service here that needs a Context besides the Retrofit.
 */
public final class ZoneServiceFactory implements d_2<ZoneService> {
  private final ServiceModule component;

  private final a_2<Context> contextProvider;

  private final a_2<Retrofit> retrofitProvider;

  public ZoneServiceFactory(ServiceModule component, a_2<Context> contextProvider,
      a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZoneService get() {
    // Both providers are asked on every call, Context first. If it throws, Retrofit is never
    // requested.
    return provideZoneService(component, contextProvider.get(), retrofitProvider.get());
  }

  public static ZoneServiceFactory create(ServiceModule component,
      a_2<Context> contextProvider, a_2<Retrofit> retrofitProvider) {
    return new ZoneServiceFactory(component, contextProvider, retrofitProvider);
  }

  public static ZoneService provideZoneService(ServiceModule component, Context context,
      Retrofit retrofit) {
    return g_2.e(component.getZoneService(context, retrofit));
  }
}
