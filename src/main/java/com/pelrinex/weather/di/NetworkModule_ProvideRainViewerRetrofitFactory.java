/*
 * Supplies a Retrofit for injection: every get() obtains an OkHttpClient from its provider and
 * hands it to NetworkModule's RainViewer Retrofit method.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRainViewerRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRainViewerRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached, so each get() asks both the provider and the module again.
    return provideRainViewerRetrofit(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRainViewerRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRainViewerRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideRainViewerRetrofit(OkHttpClient okHttpClient) {
    // A null returned by the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRainViewerRetrofit(okHttpClient));
  }
}
