package app.parking.map;

import app.navigation.FlowNavigator;

import yc.a_2;

/**
 * Static setters write these fragment fields directly, so the fields cannot be private. Later
 * calls overwrite earlier values.
 */
public final class ParkingFragmentMembersInjector implements
    a_2<ZoneDetailBottomSheetFragment> {
  public static void injectViewModel(ZoneDetailBottomSheetFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(ZoneDetailBottomSheetFragment instance,
      FlowNavigator errorHandler) {
    instance.navigator = errorHandler;
  }
}
