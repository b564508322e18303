/*
 * Supplies the ParkingDb that the DAO factories in this package take as input. It gets the
 * database from DataModule.provideParkingDb, passing the Android Application taken from
 * applicationProvider.
 */
package app.di2;

import android.app.Application;



import io.parking.core.data.db.ParkingDb;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ParkingDbFactory implements Factory<ParkingDb> {
  private final DataModule component;

  private final Provider<Application> applicationProvider;

  public ParkingDbFactory(DataModule component, Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ParkingDb get() {
    // This class does not cache, so each get() asks the module for a database again. Any
    // single-instance behaviour must come from the module or from how this factory is wrapped.
    return provideParkingDb(component, applicationProvider.get());
  }

  public static ParkingDbFactory create(DataModule component,
      Provider<Application> applicationProvider) {
    return new ParkingDbFactory(component, applicationProvider);
  }

  public static ParkingDb provideParkingDb(DataModule component, Application application) {
    return Preconditions.checkNotNullFromProvides(component.provideParkingDb(application));
  }
}
