package app.parking.map;

import app.navigation.FlowNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills two fields of a PoiDetailBottomSheetFragment: findParkingViewModel with the shared
 * find-parking view model and mapController with a FlowNavigator. injectMembers reads one value
 * from each provider, view model first, and passes it to a static setter that writes the field.
 */
public final class WalletFragmentMembersInjector implements
    MembersInjector<PoiDetailBottomSheetFragment> {
  private final Provider<FindParkingSharedViewModel> viewModelProvider;

  private final Provider<FlowNavigator> errorHandlerProvider;

  public WalletFragmentMembersInjector(Provider<FindParkingSharedViewModel> viewModelProvider, Provider<FlowNavigator> errorHandlerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(PoiDetailBottomSheetFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectViewModel(PoiDetailBottomSheetFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(PoiDetailBottomSheetFragment instance,
      FlowNavigator errorHandler) {
    // The navigator is stored in the field named mapController, so code that reads mapController
    // gets this FlowNavigator.
    instance.mapController = errorHandler;
  }
}
