/*
 * Supplies the Retrofit built by NetworkModule's provideWindyRetrofit method. Each get call asks
 * the provider for an OkHttpClient and calls the module again. The static methods let callers
 * create the factory, or run the provision directly with an existing client.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideWindyRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideWindyRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideWindyRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideWindyRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideWindyRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideWindyRetrofit(OkHttpClient okHttpClient) {
    // If the module returns null, this check throws instead of passing null on to whatever
    // receives the Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWindyRetrofit(okHttpClient));
  }
}
