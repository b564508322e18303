/*
 * Supplies a SingleCallAdapterFactory by calling ServiceModule.provideSingleCallAdapterFactory,
 * which takes no arguments, on each get().
 */
package app.di2;

import io.parking.core.data.api.SingleCallAdapterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleCallAdapterFactoryFactory implements Factory<SingleCallAdapterFactory> {
  private final ServiceModule module;

  public SingleCallAdapterFactoryFactory(ServiceModule module) {
    this.module = module;
  }

  public static SingleCallAdapterFactoryFactory create(ServiceModule module) {
    return new SingleCallAdapterFactoryFactory(module);
  }

  @Override
  public SingleCallAdapterFactory get() {
    return proxyProvideSingleCallAdapterFactory(module);
  }

  /**
   * Its result matches the singleCallAdapterFactory parameter of SingleAdapterRetrofitFactory; a
   * null return throws NullPointerException instead of being returned.
   */
  public static SingleCallAdapterFactory proxyProvideSingleCallAdapterFactory(
      ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleCallAdapterFactory());
  }
}
