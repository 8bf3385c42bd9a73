/*
 * Builds SettingsViewModel instances for Dagger by holding one Provider per constructor dependency
 * and resolving all four each time get() is called. create wraps the four providers in a new
 * factory, get pulls current values from them, and newInstance makes the plain constructor call,
 * so code that already holds the dependencies can skip the providers entirely.
 */
package com.pelrinex.weather.ui.screens.settings;

import com.pelrinex.weather.data.local.AlertPreferences;
import com.pelrinex.weather.data.local.PreferencesManager;
import com.pelrinex.weather.data.local.UsageManager;
import com.pelrinex.weather.data.local.WallpaperManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * Providers are stored rather than their values, so every get() asks them again; whether that
   * yields a shared or a fresh object depends on how each dependency is bound.
   */
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AlertPreferences> alertPreferencesProvider;

  private final Provider<UsageManager> usageManagerProvider;

  private final Provider<WallpaperManager> wallpaperManagerProvider;

  public SettingsViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AlertPreferences> alertPreferencesProvider,
      Provider<UsageManager> usageManagerProvider,
      Provider<WallpaperManager> wallpaperManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.alertPreferencesProvider = alertPreferencesProvider;
    this.usageManagerProvider = usageManagerProvider;
    this.wallpaperManagerProvider = wallpaperManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are resolved in constructor order (preferences, alert preferences, usage,
    // wallpaper), and a provider that throws stops construction before any view model exists.
    return newInstance(preferencesManagerProvider.get(), alertPreferencesProvider.get(), usageManagerProvider.get(), wallpaperManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AlertPreferences> alertPreferencesProvider,
      Provider<UsageManager> usageManagerProvider,
      Provider<WallpaperManager> wallpaperManagerProvider) {
    return new SettingsViewModel_Factory(preferencesManagerProvider, alertPreferencesProvider, usageManagerProvider, wallpaperManagerProvider);
  }

  public static SettingsViewModel newInstance(PreferencesManager preferencesManager,
      AlertPreferences alertPreferences, UsageManager usageManager,
      WallpaperManager wallpaperManager) {
    return new SettingsViewModel(preferencesManager, alertPreferences, usageManager, wallpaperManager);
  }
}
