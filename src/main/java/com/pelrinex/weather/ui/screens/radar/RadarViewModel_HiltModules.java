/*
 * Registers RadarViewModel with Hilt's ViewModel lookup. BindsModule maps the instance under its
 * fully qualified class name, and KeyModule contributes the same name to the key set.
 */
package com.pelrinex.weather.ui.screens.radar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RadarViewModel_HiltModules {
  private RadarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.radar.RadarViewModel")
    public abstract ViewModel binds(RadarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelrinex.weather.ui.screens.radar.RadarViewModel";
    }
  }
}
