/*
 * Supplies NwsAlertApiService for injection: every get() takes a Retrofit from the injected
 * provider and passes it through NetworkModule's alert-service method, and a null result is
 * refused.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.NwsAlertApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideNwsAlertApiServiceFactory implements Factory<NwsAlertApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNwsAlertApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NwsAlertApiService get() {
    // The Retrofit used is whichever one the provider returns. Because other factories here also
    // return a plain Retrofit, the wiring of this provider decides it.
    return provideNwsAlertApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideNwsAlertApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNwsAlertApiServiceFactory(retrofitProvider);
  }

  public static NwsAlertApiService provideNwsAlertApiService(Retrofit retrofit) {
    // A null return from the module throws a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNwsAlertApiService(retrofit));
  }
}
