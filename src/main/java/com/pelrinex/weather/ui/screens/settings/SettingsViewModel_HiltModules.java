/*
 * Registers SettingsViewModel with Hilt's view-model lookup in two parts: KeyModule adds its class
 * name to the key set, and BindsModule maps that same string to the instance, typed as a plain
 * ViewModel.
 */
package com.pelrinex.weather.ui.screens.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelrinex.weather.ui.screens.settings.SettingsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel input);
  }
}
