/*
 * Builds an AlertsViewModel from four dependencies: a location client, an alert API service, an
 * alert manager and a Context. Each call to get pulls a value from every provider and passes them
 * to newInstance, which calls the constructor directly. Create wraps a set of providers so the
 * factory can be wired in, while newInstance builds the view model from values already in hand.
 */
package com.pelrinex.weather.ui.screens.alerts;

import android.content.Context;

import com.pelrinex.weather.data.api.NwsAlertApiService;
import com.pelrinex.weather.data.local.SevereWeatherAlertManager;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsViewModel_Factory implements Factory<AlertsViewModel> {
  /**
   * Providers are held rather than values, so no dependency is resolved until get runs.
   */
  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<NwsAlertApiService> nwsAlertApiServiceProvider;

  private final Provider<SevereWeatherAlertManager> severeWeatherAlertManagerProvider;

  private final Provider<Context> contextProvider;

  public AlertsViewModel_Factory(
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<NwsAlertApiService> nwsAlertApiServiceProvider,
      Provider<SevereWeatherAlertManager> severeWeatherAlertManagerProvider,
      Provider<Context> contextProvider) {
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.nwsAlertApiServiceProvider = nwsAlertApiServiceProvider;
    this.severeWeatherAlertManagerProvider = severeWeatherAlertManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertsViewModel get() {
    // The provider calls run left to right, so dependencies are resolved in the order the
    // constructor lists them, and a new view model is built on every call.
    return newInstance(fusedLocationClientProvider.get(), nwsAlertApiServiceProvider.get(), severeWeatherAlertManagerProvider.get(), contextProvider.get());
  }

  public static AlertsViewModel_Factory create(
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<NwsAlertApiService> nwsAlertApiServiceProvider,
      Provider<SevereWeatherAlertManager> severeWeatherAlertManagerProvider,
      Provider<Context> contextProvider) {
    return new AlertsViewModel_Factory(fusedLocationClientProvider, nwsAlertApiServiceProvider, severeWeatherAlertManagerProvider, contextProvider);
  }

  public static AlertsViewModel newInstance(FusedLocationProviderClient fusedLocationClient,
      NwsAlertApiService nwsAlertApiService, SevereWeatherAlertManager severeWeatherAlertManager,
      Context context) {
    // Adds no checks of its own; any argument, null included, goes straight to the constructor.
    return new AlertsViewModel(fusedLocationClient, nwsAlertApiService, severeWeatherAlertManager, context);
  }
}
