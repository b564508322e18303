package app.di2;

import bd.d_2;
import bd.g_2;

/**
 * Supplies the object that RemoteConfigWrapperFactory takes from its provider. It needs only the
 * module.
 */
public final class RemoteConfigFactory implements d_2<com.google.firebase.remoteconfig.FirebaseRemoteConfig> {
  private final DataModule component;

  public RemoteConfigFactory(DataModule component) {
    this.component = component;
  }

  @Override
  public com.google.firebase.remoteconfig.FirebaseRemoteConfig get() {
    return provideRemoteConfig(component);
  }

  public static RemoteConfigFactory create(DataModule component) {
    return new RemoteConfigFactory(component);
  }

  public static com.google.firebase.remoteconfig.FirebaseRemoteConfig provideRemoteConfig(DataModule component) {
    // Each call asks the module again, and no instance is kept here.
    return g_2.e(component.provideRemoteConfig());
  }
}
