/*
 * Supplies a Reporter obtained from ServiceModule.provideReporter(). It takes no inputs, yet it
 * calls the module on every get() rather than holding an instance.
 */
package app.di2;


import reporting.Reporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenStoreFactory implements Factory<Reporter> {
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
    // A null Reporter results in NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.provideReporter());
  }
}
