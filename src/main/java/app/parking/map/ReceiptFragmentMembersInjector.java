package app.parking.map;

import app.navigation.FlowNavigator;

import yc.a_2;

/**
 * Static setters assign the fragment's fields directly. Those fields cannot be private, and each
 * call replaces any earlier value.
 */
public final class ReceiptFragmentMembersInjector implements
    a_2<NearbyZonesFragment> {
  public static void injectViewModel(NearbyZonesFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(NearbyZonesFragment instance,
      FlowNavigator errorHandler) {
    instance.appConfig = errorHandler;
  }
}
