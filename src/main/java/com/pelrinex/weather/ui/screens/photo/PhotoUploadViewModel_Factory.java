/*
 * Builds PhotoUploadViewModel for Dagger from five dependencies: a Context, WallpaperManager,
 * WeatherRepository, PreferencesManager and FusedLocationProviderClient. The constructor and
 * create() only store one provider for each. get() resolves all five and passes them to
 * newInstance(), which calls the ViewModel constructor and can be used without providers.
 */
package com.pelrinex.weather.ui.screens.photo;

import android.content.Context;

import com.pelrinex.weather.data.local.PreferencesManager;
import com.pelrinex.weather.data.local.WallpaperManager;
import com.pelrinex.weather.data.repository.WeatherRepository;
import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoUploadViewModel_Factory implements Factory<PhotoUploadViewModel> {
  /**
   * Each field holds a provider rather than an instance, so nothing is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WallpaperManager> wallpaperManagerProvider;

  private final Provider<WeatherRepository> weatherRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  public PhotoUploadViewModel_Factory(Provider<Context> contextProvider,
      Provider<WallpaperManager> wallpaperManagerProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider) {
    // No null checks are made here, so a null provider only surfaces as a NullPointerException on
    // the first get().
    this.contextProvider = contextProvider;
    this.wallpaperManagerProvider = wallpaperManagerProvider;
    this.weatherRepositoryProvider = weatherRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
  }

  @Override
  public PhotoUploadViewModel get() {
    // Java evaluates these five calls left to right, so if one provider throws, the later ones are
    // never asked and no ViewModel is built. Each call creates a new ViewModel, and whether its
    // dependencies are shared depends on the providers' bindings.
    return newInstance(contextProvider.get(), wallpaperManagerProvider.get(), weatherRepositoryProvider.get(), preferencesManagerProvider.get(), fusedLocationClientProvider.get());
  }

  public static PhotoUploadViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WallpaperManager> wallpaperManagerProvider,
      Provider<WeatherRepository> weatherRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider) {
    // Adds nothing beyond the constructor; Dagger obtains the factory through this static method.
    return new PhotoUploadViewModel_Factory(contextProvider, wallpaperManagerProvider, weatherRepositoryProvider, preferencesManagerProvider, fusedLocationClientProvider);
  }

  /**
   * All five parameter types differ, so any reordering against the PhotoUploadViewModel
   * constructor fails to compile instead of silently swapping arguments.
   */
  public static PhotoUploadViewModel newInstance(Context context,
      WallpaperManager wallpaperManager, WeatherRepository weatherRepository,
      PreferencesManager preferencesManager, FusedLocationProviderClient fusedLocationClient) {
    return new PhotoUploadViewModel(context, wallpaperManager, weatherRepository, preferencesManager, fusedLocationClient);
  }
}
