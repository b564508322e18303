package app.di2;

/**
 * Supplies the String returned by the module's getSettingsPrefsName, read again on every get().
 */
public final class AppVersionFactory implements bd.d_2<String> {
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

  public static String proxyProvideAppVersion(DataModule instance) {
    return bd.g_2.e(instance.getSettingsPrefsName());
  }
}
