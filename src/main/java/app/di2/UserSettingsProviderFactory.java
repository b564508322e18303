package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.usersettings.UserSettingsProvider;

import app.support.UserPreferences;

/**
 * Supplies a UserSettingsProvider built by the module from UserPreferences.
 */
public final class UserSettingsProviderFactory implements d_2<UserSettingsProvider> {
  private final DataModule component;

  private final a_2<UserPreferences> settingsStoreProvider;

  public UserSettingsProviderFactory(DataModule component,
      a_2<UserPreferences> settingsStoreProvider) {
    this.component = component;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public UserSettingsProvider get() {
    return provideUserSettingsProvider(component, settingsStoreProvider.get());
  }

  public static UserSettingsProviderFactory create(DataModule component,
      a_2<UserPreferences> settingsStoreProvider) {
    return new UserSettingsProviderFactory(component, settingsStoreProvider);
  }

  /**
   * Static, so code already holding a UserPreferences can get the result without a factory
   * instance.
   */
  public static UserSettingsProvider provideUserSettingsProvider(DataModule component,
      UserPreferences settingsStore) {
    return g_2.e(component.provideUserSettingsProvider(settingsStore));
  }
}
