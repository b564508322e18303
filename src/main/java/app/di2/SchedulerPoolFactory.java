package app.di2;

import io.parking.core.data.SchedulerPool;

/**
 * Supplies the SchedulerPool from the module. It takes no inputs, and each get() calls
 * provideSchedulerPool again.
 */
public final class SchedulerPoolFactory implements bd.d_2<SchedulerPool> {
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

  public static SchedulerPool proxyProvideSchedulerPool(DataModule instance) {
    return bd.g_2.e(instance.provideSchedulerPool());
  }
}
