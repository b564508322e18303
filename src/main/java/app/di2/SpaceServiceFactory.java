/*
 * Creates a SpaceService through ServiceModule.getSpaceService, which, unlike the other service
 * factories here, takes a Context as well as a Retrofit.
 */
package app.di2;

import android.content.Context;

import io.parking.core.data.space.SpaceService;

import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpaceServiceFactory implements Factory<SpaceService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SpaceServiceFactory(ServiceModule module, Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static SpaceServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider) {
    return new SpaceServiceFactory(module, contextProvider, retrofitProvider);
  }

  @Override
  public SpaceService get() {
    // The Context provider is resolved before the Retrofit provider, and both are asked again on
    // every get().
    return proxyProvideSpaceService(module, contextProvider.get(), retrofitProvider.get());
  }

  /**
   * Passes the Context and Retrofit through unchanged; a null service from the module throws
   * NullPointerException.
   */
  public static SpaceService proxyProvideSpaceService(ServiceModule instance, Context context,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.getSpaceService(context, retrofit));
  }
}
