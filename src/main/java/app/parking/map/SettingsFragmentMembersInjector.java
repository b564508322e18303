/*
 * Fills two fields of a NearbyZonesFragment2: findParkingViewModel with the shared find-parking
 * view model and mainNavigationEventHandler with a FlowNavigator. injectMembers reads one value
 * from each provider, view model first, and hands it to a static setter that does the plain field
 * write. The setters can also be called directly.
 */
package app.parking.map;

import app.navigation.FlowNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragmentMembersInjector implements
    MembersInjector<NearbyZonesFragment2> {
  private final Provider<FindParkingSharedViewModel> viewModelProvider;

  private final Provider<FlowNavigator> errorHandlerProvider;

  public SettingsFragmentMembersInjector(Provider<FindParkingSharedViewModel> viewModelProvider, Provider<FlowNavigator> errorHandlerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(NearbyZonesFragment2 instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectViewModel(NearbyZonesFragment2 instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(NearbyZonesFragment2 instance,
      FlowNavigator errorHandler) {
    instance.mainNavigationEventHandler = errorHandler;
  }
}
