/*
 * Fills the two injected fields of a ZoneDetailBottomSheetFragment: the shared find-parking view
 * model and a FlowNavigator, which is kept in the fragment's navigator field. injectMembers
 * fetches each value from its provider, view model first, and passes it to a static setter that
 * performs the plain field write.
 */
package app.parking.map;

import app.navigation.FlowNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ParkingFragmentMembersInjector implements
    MembersInjector<ZoneDetailBottomSheetFragment> {
  private final Provider<FindParkingSharedViewModel> viewModelProvider;

  private final Provider<FlowNavigator> errorHandlerProvider;

  public ParkingFragmentMembersInjector(Provider<FindParkingSharedViewModel> viewModelProvider, Provider<FlowNavigator> errorHandlerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(ZoneDetailBottomSheetFragment instance) {
    // Both fields are set before injectMembers returns, so the fragment can use them only after
    // injection has run.
    injectViewModel(instance, viewModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectViewModel(ZoneDetailBottomSheetFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(ZoneDetailBottomSheetFragment instance,
      FlowNavigator errorHandler) {
    instance.navigator = errorHandler;
  }
}
