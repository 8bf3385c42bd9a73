/*
 * Builds SetupWizardViewModel for Dagger from a preferences provider and a wallpaper provider. get
 * resolves both providers on every call and hands the values to newInstance, which only invokes
 * the constructor, while create is the static entry point that stores the providers in a new
 * factory.
 */
package com.pelrinex.weather.ui.screens.setup;

import com.pelrinex.weather.data.local.PreferencesManager;
import com.pelrinex.weather.data.local.WallpaperManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupWizardViewModel_Factory implements Factory<SetupWizardViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<WallpaperManager> wallpaperManagerProvider;

  public SetupWizardViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<WallpaperManager> wallpaperManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.wallpaperManagerProvider = wallpaperManagerProvider;
  }

  @Override
  public SetupWizardViewModel get() {
    // Providers are read in constructor order, preferences first and wallpaper second, and each
    // call repeats the lookup instead of reusing an earlier view model.
    return newInstance(preferencesManagerProvider.get(), wallpaperManagerProvider.get());
  }

  public static SetupWizardViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<WallpaperManager> wallpaperManagerProvider) {
    return new SetupWizardViewModel_Factory(preferencesManagerProvider, wallpaperManagerProvider);
  }

  public static SetupWizardViewModel newInstance(PreferencesManager preferencesManager,
      WallpaperManager wallpaperManager) {
    return new SetupWizardViewModel(preferencesManager, wallpaperManager);
  }
}
