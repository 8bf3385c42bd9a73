/*
 * Supplies the RadarViewModel key string to Dagger through one shared factory instance. create()
 * returns that instance from the holder, and get() and provide() both delegate to
 * KeyModule.provide() behind a null check.
 */
package com.pelrinex.weather.ui.screens.radar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RadarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RadarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returned null, stopping a null key
    // before it enters the set.
    return Preconditions.checkNotNullFromProvides(RadarViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is built when create() first loads this holder, and class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final RadarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RadarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
