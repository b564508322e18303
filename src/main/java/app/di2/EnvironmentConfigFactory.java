package app.di2;

import android.content.Context;

import preferences.EncryptedPreferences;

/**
 * Supplies EncryptedPreferences from the module's provideSecurePreferences, given a Context and
 * two Strings.
 */
public final class EnvironmentConfigFactory implements bd.d_2<EncryptedPreferences> {
  private final DataModule module;

  private final hi.a_2<Context> contextProvider;

  private final hi.a_2<String> firstStringProvider;

  /**
   * Both String suppliers share one type, so swapping them in create still compiles. The first
   * always becomes preferencesName and the second preferencesCert.
   */
  private final hi.a_2<String> secondStringProvider;

  public EnvironmentConfigFactory(DataModule module, hi.a_2<Context> contextProvider,
      hi.a_2<String> firstStringProvider, hi.a_2<String> secondStringProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.firstStringProvider = firstStringProvider;
    this.secondStringProvider = secondStringProvider;
  }

  public static EnvironmentConfigFactory create(DataModule module,
      hi.a_2<Context> contextProvider, hi.a_2<String> firstStringProvider,
      hi.a_2<String> secondStringProvider) {
    return new EnvironmentConfigFactory(module, contextProvider, firstStringProvider, secondStringProvider);
  }

  @Override
  public EncryptedPreferences get() {
    return proxyProvideEnvironmentConfig(module, contextProvider.get(), firstStringProvider.get(), secondStringProvider.get());
  }

  public static EncryptedPreferences proxyProvideEnvironmentConfig(DataModule instance,
      Context context, String preferencesName, String preferencesCert) {
    return bd.g_2.e(instance.provideSecurePreferences(context, preferencesName, preferencesCert));
  }
}
