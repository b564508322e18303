/*
 * Supplies a LiveDataCallAdapterFactory from ServiceModule, which needs no further dependencies;
 * each get() asks the module again.
 */
package app.di2;

import io.parking.core.data.api.LiveDataCallAdapterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveDataCallAdapterFactoryFactory implements Factory<LiveDataCallAdapterFactory> {
  private final ServiceModule module;

  public LiveDataCallAdapterFactoryFactory(ServiceModule module) {
    this.module = module;
  }

  public static LiveDataCallAdapterFactoryFactory create(ServiceModule module) {
    return new LiveDataCallAdapterFactoryFactory(module);
  }

  @Override
  public LiveDataCallAdapterFactory get() {
    return proxyProvideLiveDataCallAdapterFactory(module);
  }

  /**
   * Its type matches the liveDataCallAdapterFactory parameter taken by PrimaryRetrofitFactory,
   * SecondaryRetrofitFactory and SingleAdapterRetrofitFactory; a null return throws
   * NullPointerException.
   */
  public static LiveDataCallAdapterFactory proxyProvideLiveDataCallAdapterFactory(
      ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLiveDataCallAdapterFactory());
  }
}
