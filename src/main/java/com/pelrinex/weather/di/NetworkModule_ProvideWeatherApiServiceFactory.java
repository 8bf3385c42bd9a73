/*
 * Supplies WeatherApiService for injection: every get() takes a Retrofit from the injected
 * provider and passes it to NetworkModule's weather-service method, and a null is rejected.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.WeatherApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideWeatherApiServiceFactory implements Factory<WeatherApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideWeatherApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeatherApiService get() {
    // The service is built on the Retrofit that this provider returns. Nothing here picks among
    // the several plain Retrofit bindings.
    return provideWeatherApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWeatherApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWeatherApiServiceFactory(retrofitProvider);
  }

  public static WeatherApiService provideWeatherApiService(Retrofit retrofit) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWeatherApiService(retrofit));
  }
}
