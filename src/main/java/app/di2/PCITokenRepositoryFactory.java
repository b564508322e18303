/*
 * Builds a PCITokenRepository from SharedPreferences: it fetches the preferences from its provider
 * on each get() and passes them to DataModule.providePciTokenRepository.
 */
package app.di2;

import android.content.SharedPreferences;

import io.parking.core.data.auth.PCITokenRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PCITokenRepositoryFactory implements Factory<PCITokenRepository> {
  private final DataModule module;

  /**
   * The SharedPreferences type matches what SharedPreferencesFactory supplies.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public PCITokenRepositoryFactory(DataModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  public static PCITokenRepositoryFactory create(DataModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new PCITokenRepositoryFactory(module, preferencesProvider);
  }

  @Override
  public PCITokenRepository get() {
    return proxyProvidePCITokenRepository(module, preferencesProvider.get());
  }

  /**
   * No check is made on the preferences argument here; only the module's return value is tested
   * for null.
   */
  public static PCITokenRepository proxyProvidePCITokenRepository(DataModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.providePciTokenRepository(preferences));
  }
}
