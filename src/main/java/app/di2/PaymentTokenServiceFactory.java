package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.payments.PaymentTokenService;

import retrofit2.Retrofit;

/**
 * Supplies a PaymentTokenService built by the module from a Retrofit.
 */
public final class PaymentTokenServiceFactory implements d_2<PaymentTokenService> {
  private final ServiceModule component;

  private final a_2<Retrofit> retrofitProvider;

  public PaymentTokenServiceFactory(ServiceModule component, a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentTokenService get() {
    // Each call resolves Retrofit afresh and keeps no result, so instances may differ between
    // calls.
    return providePaymentTokenService(component, retrofitProvider.get());
  }

  public static PaymentTokenServiceFactory create(ServiceModule component,
      a_2<Retrofit> retrofitProvider) {
    return new PaymentTokenServiceFactory(component, retrofitProvider);
  }

  public static PaymentTokenService providePaymentTokenService(ServiceModule component,
      Retrofit retrofit) {
    return g_2.e(component.getPaymentTokenService(retrofit));
  }
}
