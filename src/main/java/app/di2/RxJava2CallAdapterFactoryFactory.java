/*
 * Supplies the RxJava2CallAdapterFactory from ServiceModule.provideRxJava2CallAdapterFactory,
 * which takes no arguments, and asks the module again on every get().
 */
package app.di2;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RxJava2CallAdapterFactoryFactory implements Factory<RxJava2CallAdapterFactory> {
  private final ServiceModule module;

  public RxJava2CallAdapterFactoryFactory(ServiceModule module) {
    this.module = module;
  }

  public static RxJava2CallAdapterFactoryFactory create(ServiceModule module) {
    return new RxJava2CallAdapterFactoryFactory(module);
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return proxyProvideRxJava2CallAdapterFactory(module);
  }

  /**
   * The returned type is the rxJava2CallAdapterFactory parameter of PrimaryRetrofitFactory,
   * SecondaryRetrofitFactory and SingleAdapterRetrofitFactory; a null return throws
   * NullPointerException.
   */
  public static RxJava2CallAdapterFactory proxyProvideRxJava2CallAdapterFactory(
      ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRxJava2CallAdapterFactory());
  }
}
