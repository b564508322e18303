/*
 * Supplies a String taken from DataModule.getSettingsPrefsName on every get() call, and keeps no
 * value between calls.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppVersionFactory implements Factory<String> {
  private final DataModule module;

  public AppVersionFactory(DataModule module) {
    this.module = module;
  }

  public static AppVersionFactory create(DataModule module) {
    return new AppVersionFactory(module);
  }

  @Override
  public String get() {
    return proxyProvideAppVersion(module);
  }

  /**
   * A null from the module ends in a NullPointerException instead of being handed to callers.
   */
  public static String proxyProvideAppVersion(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSettingsPrefsName());
  }
}
