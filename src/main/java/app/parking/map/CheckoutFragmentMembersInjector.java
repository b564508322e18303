package app.parking.map;

import app.navigation.FlowNavigator;
import payment.ConfirmPaymentViewModel;

import yc.a_2;

/**
 * Each static setter writes one fragment field directly, so those fields cannot be private.
 * Parameter names do not match the fields they fill.
 */
public final class CheckoutFragmentMembersInjector implements
    a_2<FindParkingFragment> {
  public static void injectLoading(FindParkingFragment instance,
      ConfirmPaymentViewModel loading) {
    instance.confirmPaymentViewModel = loading;
  }

  public static void injectViewModel(FindParkingFragment instance,
      FindParkingSharedViewModel viewModel) {
    instance.findParkingViewModel = viewModel;
  }

  public static void injectErrorHandler(FindParkingFragment instance,
      FlowNavigator errorHandler) {
    instance.mainNavigationEventHandler = errorHandler;
  }
}
