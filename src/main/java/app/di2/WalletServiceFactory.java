/*
 * Supplies a WalletService that ServiceModule.getWalletService creates from the Retrofit
 * retrofitProvider yields when get() runs.
 */
package app.di2;



import io.parking.core.data.wallet.WalletService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletServiceFactory implements Factory<WalletService> {
  private final ServiceModule component;

  private final Provider<Retrofit> retrofitProvider;

  public WalletServiceFactory(ServiceModule component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletService get() {
    // The Retrofit is resolved on each call, so its base configuration and client come from the
    // provider's wiring, not from this class.
    return provideWalletService(component, retrofitProvider.get());
  }

  public static WalletServiceFactory create(ServiceModule component,
      Provider<Retrofit> retrofitProvider) {
    return new WalletServiceFactory(component, retrofitProvider);
  }

  public static WalletService provideWalletService(ServiceModule component, Retrofit retrofit) {
    // A null WalletService raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getWalletService(retrofit));
  }
}
