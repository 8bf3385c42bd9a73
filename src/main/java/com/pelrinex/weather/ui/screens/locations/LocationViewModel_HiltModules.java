/*
 * Registers LocationViewModel with Hilt's ViewModel lookup in two halves. BindsModule puts the
 * instance into a map under its fully qualified class name, and KeyModule adds that same name to a
 * key set.
 */
package com.pelrinex.weather.ui.screens.locations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocationViewModel_HiltModules {
  private LocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.locations.LocationViewModel")
    public abstract ViewModel binds(LocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelrinex.weather.ui.screens.locations.LocationViewModel";
    }
  }
}
