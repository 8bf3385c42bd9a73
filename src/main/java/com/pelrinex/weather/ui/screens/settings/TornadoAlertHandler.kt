/*
 * Passes each toggle's new Boolean unchanged on to SettingsViewModel.setTornadoAlertEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class TornadoAlertHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setTornadoAlertEnabled(value)
}
