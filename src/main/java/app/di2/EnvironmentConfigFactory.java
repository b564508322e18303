/*
 * Builds EncryptedPreferences from a Context and two Strings: get() resolves them from its three
 * providers and hands them to DataModule.provideSecurePreferences. The two Strings are bound only
 * by position, so the first provider fills preferencesName and the second fills preferencesCert.
 */
package app.di2;

import android.content.Context;

import preferences.EncryptedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EnvironmentConfigFactory implements Factory<EncryptedPreferences> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  /**
   * Its value becomes the preferencesName argument.
   */
  private final Provider<String> firstStringProvider;

  /**
   * Its value becomes the preferencesCert argument.
   */
  private final Provider<String> secondStringProvider;

  public EnvironmentConfigFactory(DataModule module, Provider<Context> contextProvider,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firstStringProvider = firstStringProvider;
    this.secondStringProvider = secondStringProvider;
  }

  public static EnvironmentConfigFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<String> firstStringProvider,
      Provider<String> secondStringProvider) {
    return new EnvironmentConfigFactory(module, contextProvider, firstStringProvider, secondStringProvider);
  }

  @Override
  public EncryptedPreferences get() {
    // Arguments are evaluated left to right, so the context provider is asked first; if it throws,
    // the two String providers are not called.
    return proxyProvideEnvironmentConfig(module, contextProvider.get(), firstStringProvider.get(), secondStringProvider.get());
  }

  public static EncryptedPreferences proxyProvideEnvironmentConfig(DataModule instance,
      Context context, String preferencesName, String preferencesCert) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecurePreferences(context, preferencesName, preferencesCert));
  }
}
