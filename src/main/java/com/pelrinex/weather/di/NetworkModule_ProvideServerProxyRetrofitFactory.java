/*
 * Supplies a Retrofit for injection: each get() pulls an OkHttpClient from its provider and passes
 * it to NetworkModule's server-proxy Retrofit method.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideServerProxyRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideServerProxyRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // No Retrofit is kept between calls, so each get() goes through the provider and the module
    // again.
    return provideServerProxyRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideServerProxyRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideServerProxyRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideServerProxyRetrofit(OkHttpClient okHttpClient) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideServerProxyRetrofit(okHttpClient));
  }
}
