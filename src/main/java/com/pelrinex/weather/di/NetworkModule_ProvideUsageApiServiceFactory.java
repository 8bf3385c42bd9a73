/*
 * Turns a Retrofit into a UsageApiService by delegating to
 * NetworkModule.INSTANCE.provideUsageApiService. Get fetches the Retrofit from its provider on
 * every call, so which Retrofit is used depends on how that provider is bound.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.UsageApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUsageApiServiceFactory implements Factory<UsageApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideUsageApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsageApiService get() {
    return provideUsageApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideUsageApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideUsageApiServiceFactory(retrofitProvider);
  }

  public static UsageApiService provideUsageApiService(Retrofit retrofit) {
    // A null service from the module fails here with an exception instead of reaching the code
    // that depends on it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUsageApiService(retrofit));
  }
}
