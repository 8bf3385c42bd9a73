/*
 * Supplies the PhotoApprovalViewModel key string to Dagger through one shared factory instance.
 * create() returns that instance from the holder, and get() and provide() both delegate to
 * KeyModule.provide() behind a null check.
 */
package com.pelrinex.weather.ui.screens.photo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoApprovalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoApprovalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returned null, so a bad key fails
    // here instead of entering the key set.
    return Preconditions.checkNotNullFromProvides(PhotoApprovalViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single instance is built when create() first touches this class, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final PhotoApprovalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoApprovalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
