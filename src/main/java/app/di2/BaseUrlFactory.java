/*
 * Supplies a String from DataModule.getPreferencesName on each get() call, and holds no cached
 * copy.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
  private final DataModule module;

  public BaseUrlFactory(DataModule module) {
    this.module = module;
  }

  public static BaseUrlFactory create(DataModule module) {
    return new BaseUrlFactory(module);
  }

  @Override
  public String get() {
    return proxyProvideBaseUrl(module);
  }

  /**
   * Fails with NullPointerException when getPreferencesName yields null, so consumers get a
   * non-null String.
   */
  public static String proxyProvideBaseUrl(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getPreferencesName());
  }
}
