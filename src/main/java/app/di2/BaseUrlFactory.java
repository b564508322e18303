package app.di2;

/**
 * Supplies the String returned by the module's getPreferencesName, fetched again on every get().
 */
public final class BaseUrlFactory implements bd.d_2<String> {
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

  public static String proxyProvideBaseUrl(DataModule instance) {
    return bd.g_2.e(instance.getPreferencesName());
  }
}
