/*
 * Supplies the FirebaseRemoteConfig from DataModule.provideRemoteConfig(). This is the type
 * RemoteConfigWrapperFactory takes as input; the class has no other dependencies.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class RemoteConfigFactory implements Factory<com.google.firebase.remoteconfig.FirebaseRemoteConfig> {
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
    // No caching here: every get() calls the module again, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.provideRemoteConfig());
  }
}
