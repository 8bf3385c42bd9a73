/*
 * Passes each toggle's new Boolean unchanged on to SettingsViewModel.setWinterStormAlertEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class WinterStormAlertHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setWinterStormAlertEnabled(value)
}
