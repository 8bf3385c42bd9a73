/*
 * Passes the distance switch's new Boolean unchanged to SettingsViewModel.setUseKilometers.
 */
package com.pelrinex.weather.ui.screens.settings

internal class KilometersChangedHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setUseKilometers(value)
}
