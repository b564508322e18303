package app.parking.map;

import app.navigation.FlowNavigator;

import yc.a_2;

/**
 * Each setter stores its argument straight into a fragment field, so the field cannot be private.
 * The last call wins.
 */
public final class WalletFragmentMembersInjector implements
    a_2<PoiDetailBottomSheetFragment> {
  public static void injectViewModel(PoiDetailBottomSheetFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(PoiDetailBottomSheetFragment instance,
      FlowNavigator errorHandler) {
    instance.navigator = errorHandler;
  }
}
