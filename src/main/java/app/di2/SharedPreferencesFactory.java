package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Supplies the SharedPreferences that the module opens for a Context and a name.
 */
public final class SharedPreferencesFactory implements bd.d_2<SharedPreferences> {
  private final DataModule module;

  private final hi.a_2<Context> contextProvider;

  /**
   * Any String supplier fits this type. Whatever it yields is passed as the preferences name on
   * every get().
   */
  private final hi.a_2<String> nameProvider;

  public SharedPreferencesFactory(DataModule module, hi.a_2<Context> contextProvider,
      hi.a_2<String> nameProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  public static SharedPreferencesFactory create(DataModule module,
      hi.a_2<Context> contextProvider, hi.a_2<String> nameProvider) {
    return new SharedPreferencesFactory(module, contextProvider, nameProvider);
  }

  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(module, contextProvider.get(), nameProvider.get());
  }

  public static SharedPreferences proxyProvideSharedPreferences(DataModule instance,
      Context context, String preferencesName) {
    return bd.g_2.e(instance.getSharedPreferences(context, preferencesName));
  }
}
