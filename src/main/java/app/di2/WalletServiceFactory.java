package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.wallet.WalletService;

import retrofit2.Retrofit;

/**
 * Supplies a WalletService built by the module from a Retrofit.
 */
public final class WalletServiceFactory implements d_2<WalletService> {
  private final ServiceModule component;

  private final a_2<Retrofit> retrofitProvider;

  public WalletServiceFactory(ServiceModule component, a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletService get() {
    // Keeps no instance, so each call asks the provider and the module again.
    return provideWalletService(component, retrofitProvider.get());
  }

  public static WalletServiceFactory create(ServiceModule component,
      a_2<Retrofit> retrofitProvider) {
    return new WalletServiceFactory(component, retrofitProvider);
  }

  public static WalletService provideWalletService(ServiceModule component, Retrofit retrofit) {
    return g_2.e(component.getWalletService(retrofit));
  }
}
