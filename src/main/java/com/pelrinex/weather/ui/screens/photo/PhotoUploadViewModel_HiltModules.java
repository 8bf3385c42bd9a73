/*
 * Adds PhotoUploadViewModel to Hilt's ViewModel lookup. BindsModule maps the instance under its
 * fully qualified class name, and KeyModule contributes the same name to the key set.
 */
package com.pelrinex.weather.ui.screens.photo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoUploadViewModel_HiltModules {
  private PhotoUploadViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.photo.PhotoUploadViewModel")
    public abstract ViewModel binds(PhotoUploadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey in BindsModule exactly, or the map entry and the key-set entry
      // no longer pair up.
      return "com.pelrinex.weather.ui.screens.photo.PhotoUploadViewModel";
    }
  }
}
