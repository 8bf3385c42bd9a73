/*
 * Registers SetupWizardViewModel with Hilt: KeyModule contributes its fully qualified class name
 * to the view-model key set, and BindsModule places the instance into the view-model map under
 * that same string, exposed as a plain ViewModel.
 */
package com.pelrinex.weather.ui.screens.setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SetupWizardViewModel_HiltModules {
  private SetupWizardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.pelrinex.weather.ui.screens.setup.SetupWizardViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.pelrinex.weather.ui.screens.setup.SetupWizardViewModel")
    public abstract ViewModel binds(SetupWizardViewModel input);
  }
}
