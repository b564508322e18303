package app.di2;

import android.content.SharedPreferences;

import io.parking.core.data.auth.PCITokenRepository;

/**
 * Supplies the PCITokenRepository that the module builds over a SharedPreferences instance.
 */
public final class PCITokenRepositoryFactory implements bd.d_2<PCITokenRepository> {
  private final DataModule module;

  private final hi.a_2<SharedPreferences> preferencesProvider;

  public PCITokenRepositoryFactory(DataModule module,
      hi.a_2<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static PCITokenRepositoryFactory create(DataModule module,
      hi.a_2<SharedPreferences> preferencesProvider) {
    return new PCITokenRepositoryFactory(module, preferencesProvider);
  }

  @Override
  public PCITokenRepository get() {
    // The supplier passed to create decides which SharedPreferences arrives here, not this class.
    return proxyProvidePCITokenRepository(module, preferencesProvider.get());
  }

  public static PCITokenRepository proxyProvidePCITokenRepository(DataModule instance,
      SharedPreferences preferences) {
    return bd.g_2.e(instance.providePciTokenRepository(preferences));
  }
}
