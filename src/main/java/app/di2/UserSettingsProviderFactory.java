/*
 * Supplies a UserSettingsProvider by passing the UserPreferences from settingsStoreProvider to
 * DataModule.provideUserSettingsProvider each time get() is called.
 */
package app.di2;



import io.parking.core.data.usersettings.UserSettingsProvider;

import app.support.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserSettingsProviderFactory implements Factory<UserSettingsProvider> {
  private final DataModule component;

  /**
   * Holds the UserPreferences provider under the name settingsStore; the module method receives
   * its value as its sole argument.
   */
  private final Provider<UserPreferences> settingsStoreProvider;

  public UserSettingsProviderFactory(DataModule component,
      Provider<UserPreferences> settingsStoreProvider) {
    this.component = component;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public UserSettingsProvider get() {
    // The preferences are fetched on each call and not stored, so this factory holds no
    // preferences object between calls.
    return provideUserSettingsProvider(component, settingsStoreProvider.get());
  }

  public static UserSettingsProviderFactory create(DataModule component,
      Provider<UserPreferences> settingsStoreProvider) {
    return new UserSettingsProviderFactory(component, settingsStoreProvider);
  }

  public static UserSettingsProvider provideUserSettingsProvider(DataModule component,
      UserPreferences settingsStore) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.provideUserSettingsProvider(settingsStore));
  }
}
