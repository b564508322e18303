/*
 * Supplies a GateSessionChannel to Dagger by calling DataModule.provideGateSessionChannel() on
 * every get(). It keeps no cached instance, and it fails with NullPointerException if the module
 * returns null.
 */
package app.di2;


import app.support.GateSessionChannel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppStateStoreFactory implements Factory<GateSessionChannel> {
  private final DataModule component;

  public AppStateStoreFactory(DataModule component) {
    this.component = component;
  }

  @Override
  public GateSessionChannel get() {
    return provideAppStateStore(component);
  }

  public static AppStateStoreFactory create(DataModule component) {
    return new AppStateStoreFactory(component);
  }

  /**
   * Static, so callers can obtain the value without a factory instance.
   */
  public static GateSessionChannel provideAppStateStore(DataModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideGateSessionChannel());
  }
}
