/*
 * Turns a Retrofit into a WindyWebcamApiService by delegating to
 * NetworkModule.INSTANCE.provideWindyWebcamApiService. Get pulls the Retrofit from its provider on
 * every call, so the Retrofit used depends entirely on how that provider is bound. Create and the
 * static provision method offer the same path without an instance.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.WindyWebcamApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideWindyWebcamApiServiceFactory implements Factory<WindyWebcamApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideWindyWebcamApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WindyWebcamApiService get() {
    return provideWindyWebcamApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWindyWebcamApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWindyWebcamApiServiceFactory(retrofitProvider);
  }

  public static WindyWebcamApiService provideWindyWebcamApiService(Retrofit retrofit) {
    // A null service from the module fails here with an exception rather than reaching dependent
    // code.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWindyWebcamApiService(retrofit));
  }
}
