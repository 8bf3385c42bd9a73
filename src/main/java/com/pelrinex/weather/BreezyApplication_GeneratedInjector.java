/*
 * Declares one method that fills in a BreezyApplication's fields; the root component SingletonC
 * implements it, so injecting the application goes through that component.
 */
package com.pelrinex.weather;

public interface BreezyApplication_GeneratedInjector {
  void injectBreezyApplication(BreezyApplication breezyApplication);
}
