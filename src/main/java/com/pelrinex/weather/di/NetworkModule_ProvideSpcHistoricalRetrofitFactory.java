/*
 * Supplies a Retrofit for injection: each get() asks its provider for an OkHttpClient and passes
 * it to NetworkModule's SPC-historical Retrofit method.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSpcHistoricalRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideSpcHistoricalRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No instance is held, so repeated get() calls reach the provider and the module every time.
    return provideSpcHistoricalRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideSpcHistoricalRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideSpcHistoricalRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideSpcHistoricalRetrofit(OkHttpClient okHttpClient) {
    // A null returned by the module throws a NullPointerException instead of passing through.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSpcHistoricalRetrofit(okHttpClient));
  }
}
