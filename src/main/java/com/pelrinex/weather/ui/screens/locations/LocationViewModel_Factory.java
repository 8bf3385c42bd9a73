/*
 * Builds LocationViewModel instances for Dagger. The constructor and create() only store the two
 * providers. Each get() pulls one LocationRepository and one PreferencesManager from them and
 * hands both to newInstance(). newInstance() can also be called on its own with objects already in
 * hand.
 */
package com.pelrinex.weather.ui.screens.locations;

import com.pelrinex.weather.data.local.PreferencesManager;
import com.pelrinex.weather.data.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationViewModel_Factory implements Factory<LocationViewModel> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public LocationViewModel_Factory(Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public LocationViewModel get() {
    // Both providers are asked again on every call, so whether two ViewModels share a repository
    // depends on how those providers were bound, not on this class.
    return newInstance(locationRepositoryProvider.get(), preferencesManagerProvider.get());
  }

  public static LocationViewModel_Factory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new LocationViewModel_Factory(locationRepositoryProvider, preferencesManagerProvider);
  }

  public static LocationViewModel newInstance(LocationRepository locationRepository,
      PreferencesManager preferencesManager) {
    return new LocationViewModel(locationRepository, preferencesManager);
  }
}
