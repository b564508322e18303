package app.di2;

import bd.d_2;
import bd.g_2;

import reporting.Reporter;

/**
 * Supplies a Reporter, taken from the module's provideReporter.
 */
public final class TokenStoreFactory implements d_2<Reporter> {
  private final ServiceModule component;

  public TokenStoreFactory(ServiceModule component) {
    this.component = component;
  }

  @Override
  public Reporter get() {
    return provideTokenStore(component);
  }

  public static TokenStoreFactory create(ServiceModule component) {
    return new TokenStoreFactory(component);
  }

  public static Reporter provideTokenStore(ServiceModule component) {
    // Each call asks the module again, keeping no instance.
    return g_2.e(component.provideReporter());
  }
}
