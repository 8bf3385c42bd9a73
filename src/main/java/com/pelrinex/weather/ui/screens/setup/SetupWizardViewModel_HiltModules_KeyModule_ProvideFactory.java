/*
 * Exposes SetupWizardViewModel's key string as a Factory<String>; create always returns the one
 * instance held by InstanceHolder, and provide delegates to KeyModule.provide, rejecting a null
 * result through checkNotNullFromProvides.
 */
package com.pelrinex.weather.ui.screens.setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupWizardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SetupWizardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SetupWizardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SetupWizardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetupWizardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
