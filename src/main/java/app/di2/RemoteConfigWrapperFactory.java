/*
 * Supplies a RemoteConfigSource by handing the FirebaseRemoteConfig from remoteConfigProvider to
 * DataModule.provideRemoteConfigSource. It depends on the FirebaseRemoteConfig type that
 * RemoteConfigFactory supplies and resolves it only when get() runs.
 */
package app.di2;



import app.config.RemoteConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RemoteConfigWrapperFactory implements Factory<RemoteConfigSource> {
  private final DataModule component;

  private final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider;

  public RemoteConfigWrapperFactory(DataModule component,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
    this.component = component;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfigSource get() {
    // The FirebaseRemoteConfig is requested on each call and passed straight through; this class
    // keeps neither it nor the result.
    return provideRemoteConfigWrapper(component, remoteConfigProvider.get());
  }

  public static RemoteConfigWrapperFactory create(DataModule component,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider) {
    return new RemoteConfigWrapperFactory(component, remoteConfigProvider);
  }

  public static RemoteConfigSource provideRemoteConfigWrapper(DataModule component,
      com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(component.provideRemoteConfigSource(firebaseRemoteConfig));
  }
}
