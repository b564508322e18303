/*
 * Supplies a JurisdictionService that ServiceModule.getJurisdictionService builds from a Retrofit
 * instance fetched from retrofitProvider on each get().
 */
package app.di2;



import io.parking.core.data.jurisdiction.JurisdictionService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JurisdictionServiceFactory implements Factory<JurisdictionService> {
  private final ServiceModule component;

  private final Provider<Retrofit> retrofitProvider;

  public JurisdictionServiceFactory(ServiceModule component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JurisdictionService get() {
    // No instance is kept here, so repeated calls return whatever the module gives each time,
    // possibly distinct services.
    return provideJurisdictionService(component, retrofitProvider.get());
  }

  public static JurisdictionServiceFactory create(ServiceModule component,
      Provider<Retrofit> retrofitProvider) {
    return new JurisdictionServiceFactory(component, retrofitProvider);
  }

  public static JurisdictionService provideJurisdictionService(ServiceModule component,
      Retrofit retrofit) {
    // A null service from the module is rejected with NullPointerException before it reaches any
    // dependent.
    return Preconditions.checkNotNullFromProvides(component.getJurisdictionService(retrofit));
  }
}
