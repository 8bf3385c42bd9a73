/*
 * Supplies SpcHistoricalApiService for injection: on each get() a Retrofit is taken from the
 * injected provider and passed to NetworkModule's matching method, and a null result is refused.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.SpcHistoricalApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSpcHistoricalApiServiceFactory implements Factory<SpcHistoricalApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSpcHistoricalApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpcHistoricalApiService get() {
    // This factory does not choose the Retrofit. It uses whatever the wired provider returns,
    // since several factories here produce a plain Retrofit.
    return provideSpcHistoricalApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSpcHistoricalApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSpcHistoricalApiServiceFactory(retrofitProvider);
  }

  public static SpcHistoricalApiService provideSpcHistoricalApiService(Retrofit retrofit) {
    // A null from the module is thrown as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSpcHistoricalApiService(retrofit));
  }
}
