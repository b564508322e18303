package app.di2;

import bd.d_2;
import bd.g_2;

import hi.a_2;

import io.parking.core.data.payments.cards.CardService;

import retrofit2.Retrofit;

/**
 * Supplies a CardService from a Retrofit. CardPciServiceFactory is a separate class that yields a
 * CardPCIService.
 */
public final class CardServiceFactory implements d_2<CardService> {
  private final ServiceModule component;

  private final a_2<Retrofit> retrofitProvider;

  public CardServiceFactory(ServiceModule component, a_2<Retrofit> retrofitProvider) {
    this.component = component;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardService get() {
    // Each call resolves Retrofit afresh and keeps no result.
    return provideCardService(component, retrofitProvider.get());
  }

  public static CardServiceFactory create(ServiceModule component,
      a_2<Retrofit> retrofitProvider) {
    return new CardServiceFactory(component, retrofitProvider);
  }

  public static CardService provideCardService(ServiceModule component, Retrofit retrofit) {
    return g_2.e(component.getCardService(retrofit));
  }
}
