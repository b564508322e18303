/*
 * Assembles a PCIPaymentRepository from a DispatcherProvider and a PaymentTokenService, both
 * pulled from providers at get() time and passed to DataModule.providePciPaymentRepository.
 */
package app.di2;

import app.support.DispatcherProvider;

import io.parking.core.data.payments.PCIPaymentRepository;
import io.parking.core.data.payments.PaymentTokenService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PCIPaymentRepositoryFactory implements Factory<PCIPaymentRepository> {
  private final DataModule module;

  /**
   * Supplies the DispatcherProvider, the type that CoreDependencyFactory produces.
   */
  private final Provider<DispatcherProvider> coreProvider;

  /**
   * Supplies the PaymentTokenService that the repository receives as its service argument.
   */
  private final Provider<PaymentTokenService> tokenServiceProvider;

  public PCIPaymentRepositoryFactory(DataModule module, Provider<DispatcherProvider> coreProvider,
      Provider<PaymentTokenService> tokenServiceProvider) {
    this.module = module;
    this.coreProvider = coreProvider;
    this.tokenServiceProvider = tokenServiceProvider;
  }

  public static PCIPaymentRepositoryFactory create(DataModule module,
      Provider<DispatcherProvider> coreProvider,
      Provider<PaymentTokenService> tokenServiceProvider) {
    return new PCIPaymentRepositoryFactory(module, coreProvider, tokenServiceProvider);
  }

  @Override
  public PCIPaymentRepository get() {
    // Resolving the providers here rather than at construction means that a repository request is
    // what asks for its dispatcher and token service.
    return proxyProvidePCIPaymentRepository(module, coreProvider.get(), tokenServiceProvider.get());
  }

  public static PCIPaymentRepository proxyProvidePCIPaymentRepository(DataModule instance,
      DispatcherProvider core, PaymentTokenService service) {
    return Preconditions.checkNotNullFromProvides(instance.providePciPaymentRepository(core, service));
  }
}
