/*
 * Fills two fields of an OverlappingZonesFragment: findParkingViewModel with the shared
 * find-parking view model and mainNavigationEventHandler with a FlowNavigator. injectMembers reads
 * one value from each provider, view model first, and delegates to static setters that do the
 * plain field writes and can also be called directly.
 */
package app.parking.map;

import app.navigation.FlowNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentFragmentMembersInjector implements
    MembersInjector<OverlappingZonesFragment> {
  private final Provider<FindParkingSharedViewModel> viewModelProvider;

  private final Provider<FlowNavigator> errorHandlerProvider;

  public PaymentFragmentMembersInjector(Provider<FindParkingSharedViewModel> viewModelProvider, Provider<FlowNavigator> errorHandlerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(OverlappingZonesFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectViewModel(OverlappingZonesFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(OverlappingZonesFragment instance,
      FlowNavigator errorHandler) {
    instance.mainNavigationEventHandler = errorHandler;
  }
}
