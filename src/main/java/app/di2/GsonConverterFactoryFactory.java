package app.di2;

import bd.d_2;
import bd.g_2;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplies the GsonConverterFactory that RetrofitFactory takes from its provider.
 */
public final class GsonConverterFactoryFactory implements d_2<GsonConverterFactory> {
  private final ServiceModule component;

  public GsonConverterFactoryFactory(ServiceModule component) {
    this.component = component;
  }

  @Override
  public GsonConverterFactory get() {
    // Each call asks the module again, keeping no instance.
    return provideGsonConverterFactory(component);
  }

  public static GsonConverterFactoryFactory create(ServiceModule component) {
    return new GsonConverterFactoryFactory(component);
  }

  public static GsonConverterFactory provideGsonConverterFactory(ServiceModule component) {
    return g_2.e(component.provideGsonConverterFactory());
  }
}
