/*
 * Supplies RainViewerApiService for injection: each get() pulls a Retrofit from the injected
 * provider and passes it to NetworkModule's radar-service method, and a null is refused.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.RainViewerApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRainViewerApiServiceFactory implements Factory<RainViewerApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRainViewerApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RainViewerApiService get() {
    // Which Retrofit arrives here depends on the provider given to create(), since several
    // factories here produce a plain Retrofit.
    return provideRainViewerApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRainViewerApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRainViewerApiServiceFactory(retrofitProvider);
  }

  public static RainViewerApiService provideRainViewerApiService(Retrofit retrofit) {
    // A null from the module throws a NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRainViewerApiService(retrofit));
  }
}
