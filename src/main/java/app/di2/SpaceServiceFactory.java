package app.di2;

import android.content.Context;

import io.parking.core.data.space.SpaceService;

import retrofit2.Retrofit;

/**
 * Supplies the SpaceService from the module, which, unlike QuoteServiceFactory or
 * RateServiceFactory, also takes a Context.
 */
public final class SpaceServiceFactory implements bd.d_2<SpaceService> {
  private final ServiceModule module;

  private final hi.a_2<Context> contextProvider;

  private final hi.a_2<Retrofit> retrofitProvider;

  public SpaceServiceFactory(ServiceModule module, hi.a_2<Context> contextProvider,
      hi.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static SpaceServiceFactory create(ServiceModule module,
      hi.a_2<Context> contextProvider, hi.a_2<Retrofit> retrofitProvider) {
    return new SpaceServiceFactory(module, contextProvider, retrofitProvider);
  }

  @Override
  public SpaceService get() {
    // Both suppliers are queried on every call, Context first. Which Retrofit arrives depends on
    // the wiring in create.
    return proxyProvideSpaceService(module, contextProvider.get(), retrofitProvider.get());
  }

  public static SpaceService proxyProvideSpaceService(ServiceModule instance, Context context,
      Retrofit retrofit) {
    return bd.g_2.e(instance.getSpaceService(context, retrofit));
  }
}
