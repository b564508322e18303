package app.di2;

import io.parking.core.data.api.LiveDataCallAdapterFactory;

/**
 * Supplies the LiveDataCallAdapterFactory from the module. It needs no inputs, and each get()
 * calls the module again.
 */
public final class LiveDataCallAdapterFactoryFactory implements bd.d_2<LiveDataCallAdapterFactory> {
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

  public static LiveDataCallAdapterFactory proxyProvideLiveDataCallAdapterFactory(
      ServiceModule instance) {
    return bd.g_2.e(instance.provideLiveDataCallAdapterFactory());
  }
}
