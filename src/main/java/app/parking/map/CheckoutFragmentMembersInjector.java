/*
 * Fills three fields of a FindParkingFragment from Dagger providers: the payment-confirmation view
 * model, the shared find-parking view model and a FlowNavigator. injectMembers pulls one value
 * from each provider, in that order, and hands it to a static setter that does the field write.
 * The static setters can also be called directly with values already in hand.
 */
package app.parking.map;

import app.navigation.FlowNavigator;
import app.payment.ConfirmPaymentSharedViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckoutFragmentMembersInjector implements
    MembersInjector<FindParkingFragment> {
  /**
   * Supplies the ConfirmPaymentSharedViewModel that ends up in the fragment's
   * confirmPaymentSharedViewModel field.
   */
  private final Provider<ConfirmPaymentSharedViewModel> loadingProvider;

  private final Provider<FindParkingSharedViewModel> viewModelProvider;

  /**
   * Supplies the FlowNavigator that is stored in mainNavigationEventHandler.
   */
  private final Provider<FlowNavigator> errorHandlerProvider;

  public CheckoutFragmentMembersInjector(Provider<ConfirmPaymentSharedViewModel> loadingProvider, Provider<FindParkingSharedViewModel> viewModelProvider, Provider<FlowNavigator> errorHandlerProvider) {
    this.loadingProvider = loadingProvider;
    this.viewModelProvider = viewModelProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public void injectMembers(FindParkingFragment instance) {
    injectLoading(instance, loadingProvider.get());
    injectViewModel(instance, viewModelProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectLoading(FindParkingFragment instance,
      ConfirmPaymentSharedViewModel loading) {
    instance.confirmPaymentSharedViewModel = loading;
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
