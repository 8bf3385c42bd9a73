/*
 * Supplies a Retrofit for injection: each get() pulls an OkHttpClient from the injected provider
 * and hands it to NetworkModule's local-historical Retrofit method.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLocalHistoricalRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideLocalHistoricalRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No instance is kept, so each get() asks the provider and calls the module again. Sharing one
    // Retrofit needs scoping outside this class.
    return provideLocalHistoricalRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideLocalHistoricalRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideLocalHistoricalRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideLocalHistoricalRetrofit(OkHttpClient okHttpClient) {
    // A null from the module becomes a NullPointerException rather than a null Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLocalHistoricalRetrofit(okHttpClient));
  }
}
