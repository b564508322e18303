/*
 * Supplies a ZoneService from ServiceModule.getZoneService. Unlike the other service factories
 * here, it passes an Android Context as well as the Retrofit. Both come from providers and are
 * resolved only when get() runs.
 */
package app.di2;

import android.content.Context;



import io.parking.core.data.zone.ZoneService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ZoneServiceFactory implements Factory<ZoneService> {
  private final ServiceModule component;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ZoneServiceFactory(ServiceModule component, Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZoneService get() {
    // Java evaluates arguments left to right, so the Context is fetched before the Retrofit. If
    // the context provider throws, the Retrofit provider is never called.
    return provideZoneService(component, contextProvider.get(), retrofitProvider.get());
  }

  public static ZoneServiceFactory create(ServiceModule component,
      Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider) {
    return new ZoneServiceFactory(component, contextProvider, retrofitProvider);
  }

  public static ZoneService provideZoneService(ServiceModule component, Context context,
      Retrofit retrofit) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getZoneService(context, retrofit));
  }
}
