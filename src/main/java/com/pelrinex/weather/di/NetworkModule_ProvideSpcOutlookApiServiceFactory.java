/*
 * Supplies SpcOutlookApiService for injection: each get() pulls a Retrofit from the injected
 * provider and hands it to NetworkModule's outlook-service method, and a null result is refused.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.SpcOutlookApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSpcOutlookApiServiceFactory implements Factory<SpcOutlookApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSpcOutlookApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpcOutlookApiService get() {
    // The Retrofit comes from whichever provider was passed to create(). Other factories here also
    // return a plain Retrofit, so the wiring decides.
    return provideSpcOutlookApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSpcOutlookApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSpcOutlookApiServiceFactory(retrofitProvider);
  }

  public static SpcOutlookApiService provideSpcOutlookApiService(Retrofit retrofit) {
    // A null from the module throws a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSpcOutlookApiService(retrofit));
  }
}
