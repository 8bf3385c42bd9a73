/*
 * Fills MainActivity's preferencesManager and severeWeatherAlertManager fields. The constructor,
 * reached through create, stores one provider per field. injectMembers then takes one value from
 * each provider, preferences first, and hands it to a static setter. Because the setters are
 * static, a field can also be set from a value obtained some other way.
 */
package com.pelrinex.weather;

import com.pelrinex.weather.data.local.PreferencesManager;
import com.pelrinex.weather.data.local.SevereWeatherAlertManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SevereWeatherAlertManager> severeWeatherAlertManagerProvider;

  public MainActivity_MembersInjector(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SevereWeatherAlertManager> severeWeatherAlertManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.severeWeatherAlertManagerProvider = severeWeatherAlertManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SevereWeatherAlertManager> severeWeatherAlertManagerProvider) {
    return new MainActivity_MembersInjector(preferencesManagerProvider, severeWeatherAlertManagerProvider);
  }

  // Calls get() on each provider every time; whether repeated injections receive the same objects
  // depends on how those bindings are scoped.
  @Override
  public void injectMembers(MainActivity instance) {
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectSevereWeatherAlertManager(instance, severeWeatherAlertManagerProvider.get());
  }

  // Assigns the field directly, so MainActivity must keep preferencesManager and
  // severeWeatherAlertManager non-private and reachable from this package.
  public static void injectPreferencesManager(MainActivity instance,
      PreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectSevereWeatherAlertManager(MainActivity instance,
      SevereWeatherAlertManager severeWeatherAlertManager) {
    instance.severeWeatherAlertManager = severeWeatherAlertManager;
  }
}
