package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.payments.cards.CardPCIService;

import retrofit2.Retrofit;

/**
 * Supplies a CardPCIService from a Retrofit. CardServiceFactory is a separate class that yields a
 * CardService.
 */
public final class CardPciServiceFactory implements d_2<CardPCIService> {
  private final ServiceModule component;

  private final a_2<Retrofit> retrofitProvider;

  public CardPciServiceFactory(ServiceModule component, a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardPCIService get() {
    // Each call resolves Retrofit afresh and keeps no result.
    return provideCardPciService(component, retrofitProvider.get());
  }

  public static CardPciServiceFactory create(ServiceModule component,
      a_2<Retrofit> retrofitProvider) {
    return new CardPciServiceFactory(component, retrofitProvider);
  }

  public static CardPCIService provideCardPciService(ServiceModule component, Retrofit retrofit) {
    return g_2.e(component.getCardPciService(retrofit));
  }
}
