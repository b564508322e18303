package app.parking.map;

import app.navigation.FlowNavigator;

import yc.a_2;

/**
 * Each setter assigns one fragment field directly, so the field must not be private. Repeated
 * calls keep only the last value.
 */
public final class PaymentFragmentMembersInjector implements
    a_2<OverlappingZonesFragment> {
  public static void injectViewModel(OverlappingZonesFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(OverlappingZonesFragment instance,
      FlowNavigator errorHandler) {
    instance.mainNavigationEventHandler = errorHandler;
  }
}
