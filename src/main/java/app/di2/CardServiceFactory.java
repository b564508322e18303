/*
 * Supplies a CardService that ServiceModule.getCardService creates from the Retrofit handed over
 * by retrofitProvider when get() runs. Nothing is cached in this class.
 */
package app.di2;



import io.parking.core.data.payments.cards.CardService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardServiceFactory implements Factory<CardService> {
  private final ServiceModule component;

  private final Provider<Retrofit> retrofitProvider;

  public CardServiceFactory(ServiceModule component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardService get() {
    return provideCardService(component, retrofitProvider.get());
  }

  public static CardServiceFactory create(ServiceModule component,
      Provider<Retrofit> retrofitProvider) {
    return new CardServiceFactory(component, retrofitProvider);
  }

  /**
   * Static entry point that takes an already resolved Retrofit; get() uses it, and it can be
   * called without a factory. A null result throws NullPointerException.
   */
  public static CardService provideCardService(ServiceModule component, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(component.getCardService(retrofit));
  }
}
