/*
 * Builds a HomeViewModel from nine dependencies: weather and location repositories, a location
 * client, usage, preferences, wallpaper and billing managers, a widget updater and a Context. The
 * factory stores only providers. Each get call asks every provider for a value and hands the nine
 * results to newInstance, which invokes the constructor directly. Create is the static way to wire
 * the factory from providers, and newInstance builds the view model from ready values.
 */
package com.pelrinex.weather.ui.screens.home;

import android.content.Context;

import com.pelrinex.weather.billing.BillingManager;
import com.pelrinex.weather.data.local.PreferencesManager;
import com.pelrinex.weather.data.local.UsageManager;
import com.pelrinex.weather.data.local.WallpaperManager;
import com.pelrinex.weather.data.repository.LocationRepository;
import com.pelrinex.weather.data.repository.WeatherRepository;
import com.pelrinex.weather.widget.WidgetUpdater;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * There is one provider per constructor parameter, kept in the same order as the HomeViewModel
   * constructor so the get call lines up with it.
   */
  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<UsageManager> usageManagerProvider;

  private final Provider<WidgetUpdater> widgetUpdaterProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<WallpaperManager> wallpaperManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them, so building the factory resolves no dependency.
   */
  public HomeViewModel_Factory(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<UsageManager> usageManagerProvider, Provider<WidgetUpdater> widgetUpdaterProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<WallpaperManager> wallpaperManagerProvider, Provider<Context> contextProvider) {
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.usageManagerProvider = usageManagerProvider;
    this.widgetUpdaterProvider = widgetUpdaterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.wallpaperManagerProvider = wallpaperManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every get call resolves all nine providers left to right and builds a new HomeViewModel.
    // Whether a dependency is shared across calls depends on how its provider is bound, not on
    // this factory.
    return newInstance(weatherRepositoryProvider.get(), fusedLocationClientProvider.get(), usageManagerProvider.get(), widgetUpdaterProvider.get(), billingManagerProvider.get(), locationRepositoryProvider.get(), preferencesManagerProvider.get(), wallpaperManagerProvider.get(), contextProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<UsageManager> usageManagerProvider, Provider<WidgetUpdater> widgetUpdaterProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<WallpaperManager> wallpaperManagerProvider, Provider<Context> contextProvider) {
    // Does the same as the public constructor, but gives callers a static entry point for wiring.
    return new HomeViewModel_Factory(weatherRepositoryProvider, fusedLocationClientProvider, usageManagerProvider, widgetUpdaterProvider, billingManagerProvider, locationRepositoryProvider, preferencesManagerProvider, wallpaperManagerProvider, contextProvider);
  }

  public static HomeViewModel newInstance(WeatherRepository weatherRepository,
      FusedLocationProviderClient fusedLocationClient, UsageManager usageManager,
      WidgetUpdater widgetUpdater, BillingManager billingManager,
      LocationRepository locationRepository, PreferencesManager preferencesManager,
      WallpaperManager wallpaperManager, Context context) {
    // Adds no checks of its own; any argument, null included, is passed straight to the
    // HomeViewModel constructor.
    return new HomeViewModel(weatherRepository, fusedLocationClient, usageManager, widgetUpdater, billingManager, locationRepository, preferencesManager, wallpaperManager, context);
  }
}
