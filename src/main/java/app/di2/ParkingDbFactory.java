package app.di2;

import android.app.Application;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.db.ParkingDb;

/**
 * Every DAO factory here takes its ParkingDb from a provider, so they depend on this class.
 */
public final class ParkingDbFactory implements d_2<ParkingDb> {
  private final DataModule component;

  private final a_2<Application> applicationProvider;

  public ParkingDbFactory(DataModule component, a_2<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ParkingDb get() {
    // Each get() calls the module again, and this class never holds on to a database.
    return provideParkingDb(component, applicationProvider.get());
  }

  public static ParkingDbFactory create(DataModule component,
      a_2<Application> applicationProvider) {
    return new ParkingDbFactory(component, applicationProvider);
  }

  public static ParkingDb provideParkingDb(DataModule component, Application application) {
    return g_2.e(component.provideParkingDb(application));
  }
}
