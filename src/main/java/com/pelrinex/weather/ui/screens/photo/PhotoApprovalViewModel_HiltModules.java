/*
 * Adds PhotoApprovalViewModel to Hilt's ViewModel lookup. BindsModule maps the instance under its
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

public final class PhotoApprovalViewModel_HiltModules {
  private PhotoApprovalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.photo.PhotoApprovalViewModel")
    public abstract ViewModel binds(PhotoApprovalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the @StringKey in BindsModule character for character, or the map entry and the
      // key-set entry no longer pair up.
      return "com.pelrinex.weather.ui.screens.photo.PhotoApprovalViewModel";
    }
  }
}
