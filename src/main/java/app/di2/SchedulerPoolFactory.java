/*
 * Supplies a SchedulerPool by calling DataModule.provideSchedulerPool, which needs no inputs, each
 * time get() runs.
 */
package app.di2;

import io.parking.core.data.SchedulerPool;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerPoolFactory implements Factory<SchedulerPool> {
  private final DataModule module;

  public SchedulerPoolFactory(DataModule module) {
    this.module = module;
  }

  public static SchedulerPoolFactory create(DataModule module) {
    return new SchedulerPoolFactory(module);
  }

  @Override
  public SchedulerPool get() {
    return proxyProvideSchedulerPool(module);
  }

  /**
   * Fails fast with NullPointerException if the module returns null, rather than letting a null
   * pool reach consumers.
   */
  public static SchedulerPool proxyProvideSchedulerPool(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSchedulerPool());
  }
}
