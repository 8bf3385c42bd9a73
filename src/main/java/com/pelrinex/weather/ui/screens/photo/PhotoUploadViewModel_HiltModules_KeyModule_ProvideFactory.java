/*
 * Supplies the PhotoUploadViewModel key string to Dagger through one shared factory instance.
 * create() returns that instance from the holder, and get() and provide() both delegate to
 * KeyModule.provide() behind a null check.
 */
package com.pelrinex.weather.ui.screens.photo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoUploadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoUploadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returned null, so a bad key fails
    // here.
    return Preconditions.checkNotNullFromProvides(PhotoUploadViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created when create() first loads this holder, and class initialization makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final PhotoUploadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoUploadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
