/*
 * Supplies a PaymentTokenService from ServiceModule.getPaymentTokenService, built on the Retrofit
 * that retrofitProvider returns when get() is invoked.
 */
package app.di2;



import io.parking.core.data.payments.PaymentTokenService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PaymentTokenServiceFactory implements Factory<PaymentTokenService> {
  private final ServiceModule component;

  private final Provider<Retrofit> retrofitProvider;

  public PaymentTokenServiceFactory(ServiceModule component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentTokenService get() {
    // The Retrofit is fetched on every call and never stored, so this factory follows any change
    // in what its provider returns.
    return providePaymentTokenService(component, retrofitProvider.get());
  }

  public static PaymentTokenServiceFactory create(ServiceModule component,
      Provider<Retrofit> retrofitProvider) {
    return new PaymentTokenServiceFactory(component, retrofitProvider);
  }

  public static PaymentTokenService providePaymentTokenService(ServiceModule component,
      Retrofit retrofit) {
    // A null from the module is reported as NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getPaymentTokenService(retrofit));
  }
}
