/*
 * Supplies the AuthorizationEventProvider that ServiceModule.provideAuthorizationEventProvider()
 * returns. It takes no dependencies, and each get() calls the module again rather than caching a
 * result.
 */
package app.di2;


import io.parking.core.data.api.AuthorizationEventProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationEventProviderFactory implements Factory<AuthorizationEventProvider> {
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
    // A null from the module becomes a NullPointerException here instead of being handed to the
    // dependent class.
    return Preconditions.checkNotNullFromProvides(component.provideAuthorizationEventProvider());
  }
}
