/*
 * Passes each toggle's new Boolean unchanged on to SettingsViewModel.setSevereStormAlertEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class SevereStormAlertHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setSevereStormAlertEnabled(value)
}
