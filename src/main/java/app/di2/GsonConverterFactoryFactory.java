/*
 * Supplies the GsonConverterFactory from ServiceModule.provideGsonConverterFactory(). This is the
 * same type RetrofitFactory takes to set up JSON conversion in createApiRetrofit.
 */
package app.di2;


import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final ServiceModule component;

  public GsonConverterFactoryFactory(ServiceModule component) {
    this.component = component;
  }

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory(component);
  }

  public static GsonConverterFactoryFactory create(ServiceModule component) {
    return new GsonConverterFactoryFactory(component);
  }

  public static GsonConverterFactory provideGsonConverterFactory(ServiceModule component) {
    // Takes no inputs. Every get() calls the module again, and a null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.provideGsonConverterFactory());
  }
}
