/*
 * Supplies a String by asking DataModule.getSecretKey each time get() is called, and rejects a
 * null result.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiKeyFactory implements Factory<String> {
  private final DataModule module;

  public ApiKeyFactory(DataModule module) {
    this.module = module;
  }

  public static ApiKeyFactory create(DataModule module) {
    return new ApiKeyFactory(module);
  }

  @Override
  public String get() {
    return proxyProvideApiKey(module);
  }

  /**
   * Throws NullPointerException if getSecretKey returns null, so callers always receive a non-null
   * String.
   */
  public static String proxyProvideApiKey(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSecretKey());
  }
}
