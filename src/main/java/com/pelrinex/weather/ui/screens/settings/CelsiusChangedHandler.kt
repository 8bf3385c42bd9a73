/*
 * Passes the temperature switch's new Boolean unchanged to SettingsViewModel.setUseCelsius.
 */
package com.pelrinex.weather.ui.screens.settings

internal class CelsiusChangedHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setUseCelsius(value)
}
