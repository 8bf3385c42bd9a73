/*
 * Registers AlertsViewModel for Hilt's view model lookup. BindsModule places the instance into a
 * map keyed by the class's full name, and KeyModule adds that same name to a key set. Both strings
 * name the same entry, so they must stay identical.
 */
package com.pelrinex.weather.ui.screens.alerts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt bindings that register {@link AlertsViewModel} in the view model map and key set.
 */
public final class AlertsViewModel_HiltModules {
  private AlertsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.alerts.AlertsViewModel")
    public abstract ViewModel binds(AlertsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Matches the StringKey on BindsModule.binds character for character.
      return "com.pelrinex.weather.ui.screens.alerts.AlertsViewModel";
    }
  }
}
