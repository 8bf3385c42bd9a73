/*
 * Declares the single method through which ActivityC, which implements this interface, injects a
 * MainActivity's fields.
 */
package com.pelrinex.weather;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
