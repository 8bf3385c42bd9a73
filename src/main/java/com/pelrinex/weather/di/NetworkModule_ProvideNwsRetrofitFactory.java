/*
 * Supplies a Retrofit for injection: each get() fetches an OkHttpClient from the provider and
 * calls NetworkModule's NWS Retrofit method with it.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNwsRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideNwsRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call goes to the provider and the module afresh, and no Retrofit is held here between
    // calls.
    return provideNwsRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideNwsRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideNwsRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideNwsRetrofit(OkHttpClient okHttpClient) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNwsRetrofit(okHttpClient));
  }
}
