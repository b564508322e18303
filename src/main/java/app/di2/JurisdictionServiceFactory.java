package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.jurisdiction.JurisdictionService;

import retrofit2.Retrofit;

/**
 * Supplies a JurisdictionService from a Retrofit. JurisdictionDaoFactory is a separate class that
 * reads from the ParkingDb.
 */
public final class JurisdictionServiceFactory implements d_2<JurisdictionService> {
  private final ServiceModule component;

  private final a_2<Retrofit> retrofitProvider;

  public JurisdictionServiceFactory(ServiceModule component, a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JurisdictionService get() {
    // Each call resolves Retrofit afresh and keeps no result.
    return provideJurisdictionService(component, retrofitProvider.get());
  }

  public static JurisdictionServiceFactory create(ServiceModule component,
      a_2<Retrofit> retrofitProvider) {
    return new JurisdictionServiceFactory(component, retrofitProvider);
  }

  public static JurisdictionService provideJurisdictionService(ServiceModule component,
      Retrofit retrofit) {
    return g_2.e(component.getJurisdictionService(retrofit));
  }
}
