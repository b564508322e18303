/*
 * Supplies the CardPCIService that ServiceModule.getCardPciService creates from a Retrofit
 * instance. The Retrofit comes from retrofitProvider on each get() call.
 */
package app.di2;



import io.parking.core.data.payments.cards.CardPCIService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardPciServiceFactory implements Factory<CardPCIService> {
  private final ServiceModule component;

  /**
   * Which Retrofit arrives here, and so which HTTP client and base configuration the service uses,
   * is decided by whoever wires this provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public CardPciServiceFactory(ServiceModule component, Provider<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardPCIService get() {
    return provideCardPciService(component, retrofitProvider.get());
  }

  public static CardPciServiceFactory create(ServiceModule component,
      Provider<Retrofit> retrofitProvider) {
    return new CardPciServiceFactory(component, retrofitProvider);
  }

  public static CardPCIService provideCardPciService(ServiceModule component, Retrofit retrofit) {
    // A null service fails fast with NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.getCardPciService(retrofit));
  }
}
