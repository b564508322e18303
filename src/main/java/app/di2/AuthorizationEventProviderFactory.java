package app.di2;

import bd.d_2;
import bd.g_2;

import io.parking.core.data.api.AuthorizationEventProvider;

/**
 * Supplies an AuthorizationEventProvider that needs only the module.
 */
public final class AuthorizationEventProviderFactory implements d_2<AuthorizationEventProvider> {
  private final ServiceModule component;

  public AuthorizationEventProviderFactory(ServiceModule component) {
    this.component = component;
  }

  @Override
  public AuthorizationEventProvider get() {
    return provideAuthorizationEventProvider(component);
  }

  public static AuthorizationEventProviderFactory create(ServiceModule component) {
    return new AuthorizationEventProviderFactory(component);
  }

  public static AuthorizationEventProvider provideAuthorizationEventProvider(
      ServiceModule component) {
    // Each call asks the module again, and this class keeps no instance of its own.
    return g_2.e(component.provideAuthorizationEventProvider());
  }
}
