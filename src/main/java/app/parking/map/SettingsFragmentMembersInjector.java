package app.parking.map;

import app.navigation.FlowNavigator;

import yc.a_2;

/**
 * These static setters write fragment fields directly, so those fields cannot be private. A second
 * call replaces the first value.
 */
public final class SettingsFragmentMembersInjector implements
    a_2<NearbyZonesFragment2> {
  public static void injectViewModel(NearbyZonesFragment2 instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(NearbyZonesFragment2 instance,
      FlowNavigator errorHandler) {
    instance.mainNavigationEventHandler = errorHandler;
  }
}
