package app.di2;

import app.support.DispatcherProvider;

import io.parking.core.data.payments.PCIPaymentRepository;
import io.parking.core.data.payments.PaymentTokenService;

/**
 * Supplies the PCIPaymentRepository that the module builds from a DispatcherProvider and a
 * PaymentTokenService.
 */
public final class PCIPaymentRepositoryFactory implements bd.d_2<PCIPaymentRepository> {
  private final DataModule module;

  private final hi.a_2<DispatcherProvider> coreProvider;

  private final hi.a_2<PaymentTokenService> tokenServiceProvider;

  public PCIPaymentRepositoryFactory(DataModule module, hi.a_2<DispatcherProvider> coreProvider,
      hi.a_2<PaymentTokenService> tokenServiceProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  public static PCIPaymentRepositoryFactory create(DataModule module,
      hi.a_2<DispatcherProvider> coreProvider,
      hi.a_2<PaymentTokenService> tokenServiceProvider) {
    return new PCIPaymentRepositoryFactory(module, coreProvider, tokenServiceProvider);
  }

  @Override
  public PCIPaymentRepository get() {
    // Each call asks both suppliers again and calls the module again. This class keeps no instance
    // of its own.
    return proxyProvidePCIPaymentRepository(module, coreProvider.get(), tokenServiceProvider.get());
  }

  public static PCIPaymentRepository proxyProvidePCIPaymentRepository(DataModule instance,
      DispatcherProvider core, PaymentTokenService service) {
    return bd.g_2.e(instance.providePciPaymentRepository(core, service));
  }
}
