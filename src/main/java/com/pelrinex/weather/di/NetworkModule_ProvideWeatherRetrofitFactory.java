/*
 * Supplies a Retrofit for injection: each get() fetches an OkHttpClient from its provider and
 * calls NetworkModule's weather Retrofit method with it.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideWeatherRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideWeatherRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached, so each call goes to the provider and the module again.
    return provideWeatherRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideWeatherRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideWeatherRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideWeatherRetrofit(OkHttpClient okHttpClient) {
    // A null returned by the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWeatherRetrofit(okHttpClient));
  }
}
