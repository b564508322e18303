/*
 * Dagger factory for PCIPaymentRepository: it holds a DispatcherProvider provider and a
 * PaymentTokenService provider. On each get() it reads both and passes them to newInstance, which
 * builds a new repository every time.
 */
package io.parking.core.data.payments;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.support.DispatcherProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PCIPaymentRepository_Factory implements Factory<PCIPaymentRepository> {
  // Supplies the DispatcherProvider that becomes the repository's first constructor argument; it
  // is read again on each get().
  private final Provider<DispatcherProvider> contextProvider;

  private final Provider<PaymentTokenService> serviceProvider;

  public PCIPaymentRepository_Factory(Provider<DispatcherProvider> contextProvider,
      Provider<PaymentTokenService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PCIPaymentRepository get() {
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static PCIPaymentRepository_Factory create(Provider<DispatcherProvider> contextProvider,
      Provider<PaymentTokenService> serviceProvider) {
    return new PCIPaymentRepository_Factory(contextProvider, serviceProvider);
  }

  public static PCIPaymentRepository newInstance(DispatcherProvider contextProvider,
      PaymentTokenService serviceProvider) {
    return new PCIPaymentRepository(contextProvider, serviceProvider);
  }
}
