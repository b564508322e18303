/*
 * Opens SharedPreferences by resolving a Context and a name from providers and passing both to
 * DataModule.getSharedPreferences.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  /**
   * Any String binding fits this type, so the name it yields is set by how the provider is wired;
   * BaseUrlFactory and AppVersionFactory both supply Strings.
   */
  private final Provider<String> nameProvider;

  public SharedPreferencesFactory(DataModule module, Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  public static SharedPreferencesFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new SharedPreferencesFactory(module, contextProvider, nameProvider);
  }

  @Override
  public SharedPreferences get() {
    // The Context provider is called before the name provider, and both run again on each get().
    return proxyProvideSharedPreferences(module, contextProvider.get(), nameProvider.get());
  }

  public static SharedPreferences proxyProvideSharedPreferences(DataModule instance,
      Context context, String preferencesName) {
    return Preconditions.checkNotNullFromProvides(instance.getSharedPreferences(context, preferencesName));
  }
}
