/*
 * Builds FindParkingSharedViewModel instances for Dagger from seven providers. create or the
 * constructor stores the providers. Each get() call then draws one value from every provider and
 * passes them in a fixed order to newInstance, which calls the view model constructor. newInstance
 * can also be called on its own when the seven dependencies are already resolved, which bypasses
 * the providers.
 */
package app.parking.map;

import app.config.ResourceConfig;
import app.config.SettingsRepository;
import app.support.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import io.parking.core.data.payments.cards.CardRepository;
import io.parking.core.data.usersettings.UserSettingsProvider;
import io.parking.core.data.wallet.WalletRepository;
import io.parking.core.data.zone.ZoneRepository;

public final class CheckoutViewModelFactory implements
    Factory<FindParkingSharedViewModel> {
  @Override
  public FindParkingSharedViewModel get() {
    return newInstance(zoneRepositoryProvider.get(), cardRepositoryProvider.get(), walletRepositoryProvider.get(), sessionProvider.get(), cacheProvider.get(), userSettingsProvider.get(), paymentProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor; the providers are passed on
   * positionally in the same order.
   */
  public static CheckoutViewModelFactory create(
      Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<ResourceConfig> sessionProvider, Provider<SettingsRepository> cacheProvider,
      Provider<UserSettingsProvider> userSettingsProvider,
      Provider<DispatcherProvider> paymentProvider) {
    return new CheckoutViewModelFactory(zoneRepositoryProvider, cardRepositoryProvider, walletRepositoryProvider, sessionProvider, cacheProvider, userSettingsProvider, paymentProvider);
  }

  /**
   * Argument order follows the FindParkingSharedViewModel constructor; because all seven parameter
   * types differ, a wrong order fails to compile instead of silently swapping dependencies.
   */
  public static FindParkingSharedViewModel newInstance(ZoneRepository zoneRepository,
      CardRepository cardRepository, WalletRepository walletRepository,
      ResourceConfig session, SettingsRepository cache,
      UserSettingsProvider userSettingsProvider, DispatcherProvider payment) {
    return new FindParkingSharedViewModel(zoneRepository, cardRepository, walletRepository, session, cache, userSettingsProvider, payment);
  }

  /**
   * Providers are held rather than resolved values, so dependencies are fetched on each get() and
   * not when the factory is built.
   */
  private final Provider<ZoneRepository> zoneRepositoryProvider;

  private final Provider<CardRepository> cardRepositoryProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<ResourceConfig> sessionProvider;

  private final Provider<SettingsRepository> cacheProvider;

  private final Provider<UserSettingsProvider> userSettingsProvider;

  private final Provider<DispatcherProvider> paymentProvider;

  public CheckoutViewModelFactory(Provider<ZoneRepository> zoneRepositoryProvider,
      Provider<CardRepository> cardRepositoryProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<ResourceConfig> sessionProvider,
      Provider<SettingsRepository> cacheProvider,
      Provider<UserSettingsProvider> userSettingsProvider,
      Provider<DispatcherProvider> paymentProvider) {
    this.zoneRepositoryProvider = zoneRepositoryProvider;
    this.cardRepositoryProvider = cardRepositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.paymentProvider = paymentProvider;
  }
}
