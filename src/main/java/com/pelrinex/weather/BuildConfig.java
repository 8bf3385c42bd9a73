package com.pelrinex.weather;

/**
 * Build constants, as the Android Gradle plugin generates them for a debug build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
