/*
 * Supplies a DispatcherProvider obtained from DataModule.provideContextProvider, which needs no
 * input beyond the module itself.
 */
package app.di2;

import app.support.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreDependencyFactory implements Factory<DispatcherProvider> {
  private final DataModule module;

  public CoreDependencyFactory(DataModule module) {
    this.module = module;
  }

  public static CoreDependencyFactory create(DataModule module) {
    return new CoreDependencyFactory(module);
  }

  @Override
  public DispatcherProvider get() {
    return proxyProvideCoreDependency(module);
  }

  /**
   * Static so the module method can be called without a factory instance; a null result raises
   * NullPointerException.
   */
  public static DispatcherProvider proxyProvideCoreDependency(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContextProvider());
  }
}
