/*
 * Supplies LocalHistoricalApiService for injection by taking a Retrofit from the injected provider
 * on each get() and passing it to NetworkModule's matching method. create() and the constructor
 * yield the same kind of factory.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.LocalHistoricalApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLocalHistoricalApiServiceFactory implements Factory<LocalHistoricalApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLocalHistoricalApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocalHistoricalApiService get() {
    // Several factories here return a plain Retrofit. Which one reaches this service depends only
    // on the provider that was wired in.
    return provideLocalHistoricalApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLocalHistoricalApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLocalHistoricalApiServiceFactory(retrofitProvider);
  }

  public static LocalHistoricalApiService provideLocalHistoricalApiService(Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here instead of a null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLocalHistoricalApiService(retrofit));
  }
}
