/*
 * Supplies the OkHttpClient by calling NetworkModule's no-argument method on every get(), and
 * rejects a null result.
 */
package com.pelrinex.weather.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public NetworkModule_ProvideOkHttpClientFactory() {
  }

  @Override
  public OkHttpClient get() {
    // No client is stored, so each get() calls the module again unless this factory sits behind a
    // scoped provider.
    return provideOkHttpClient();
  }

  public static NetworkModule_ProvideOkHttpClientFactory create() {
    return new NetworkModule_ProvideOkHttpClientFactory();
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient());
  }
}
