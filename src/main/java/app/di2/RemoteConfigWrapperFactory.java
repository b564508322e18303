package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import app.config.RemoteConfigSource;

/**
 * Supplies a RemoteConfigSource that the module builds from the value of remoteConfigProvider.
 */
public final class RemoteConfigWrapperFactory implements d_2<RemoteConfigSource> {
  private final DataModule component;

  private final a_2<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider;

  public RemoteConfigWrapperFactory(DataModule component,
      a_2<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
    this.component = component;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigSource get() {
    return provideRemoteConfigWrapper(component, remoteConfigProvider.get());
  }

  public static RemoteConfigWrapperFactory create(DataModule component,
      a_2<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
    return new RemoteConfigWrapperFactory(component, remoteConfigProvider);
  }

  /**
   * Static, so a caller already holding the config object can build the source without a factory
   * instance.
   */
  public static RemoteConfigSource provideRemoteConfigWrapper(DataModule component,
      com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig) {
    return g_2.e(component.provideRemoteConfigSource(firebaseRemoteConfig));
  }
}
