/*
 * Fills two fields of a NearbyZonesFragment: findParkingViewModel with the shared find-parking
 * view model and appConfig with a FlowNavigator. injectMembers reads one value from each provider,
 * in that order, and passes each one to a static setter that writes the field.
 */
package app.parking.map;

import app.navigation.FlowNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReceiptFragmentMembersInjector implements
    MembersInjector<NearbyZonesFragment> {
  private final Provider<FindParkingSharedViewModel> viewModelProvider;

  private final Provider<FlowNavigator> errorHandlerProvider;

  public ReceiptFragmentMembersInjector(Provider<FindParkingSharedViewModel> viewModelProvider, Provider<FlowNavigator> errorHandlerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(NearbyZonesFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectViewModel(NearbyZonesFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(NearbyZonesFragment instance,
      FlowNavigator errorHandler) {
    // The navigator is stored in the field named appConfig, so code that reads appConfig gets this
    // FlowNavigator.
    instance.appConfig = errorHandler;
  }
}
