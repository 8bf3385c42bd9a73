/*
 * Supplies the Retrofit built by NetworkModule's provideSpcRetrofit method. Each get call asks the
 * provider for an OkHttpClient and calls the module again. The static create and
 * provideSpcRetrofit methods let callers build the factory, or run the provision directly with a
 * client they already hold.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSpcRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideSpcRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideSpcRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideSpcRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideSpcRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideSpcRetrofit(OkHttpClient okHttpClient) {
    // If the module returns null, this check throws instead of passing null on to the places that
    // receive the Retrofit.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSpcRetrofit(okHttpClient));
  }
}
