/*
 * Supplies ServerProxyApiService for injection: each get() takes a Retrofit from the injected
 * provider and hands it to NetworkModule's proxy-service method, and a null is rejected.
 */
package com.pelrinex.weather.di;

import com.pelrinex.weather.data.api.ServerProxyApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideServerProxyApiServiceFactory implements Factory<ServerProxyApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideServerProxyApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServerProxyApiService get() {
    // The service is built on whatever Retrofit the provider yields. Several plain Retrofit
    // factories exist here, so the wiring picks the one used.
    return provideServerProxyApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideServerProxyApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideServerProxyApiServiceFactory(retrofitProvider);
  }

  public static ServerProxyApiService provideServerProxyApiService(Retrofit retrofit) {
    // A null from the module throws a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideServerProxyApiService(retrofit));
  }
}
