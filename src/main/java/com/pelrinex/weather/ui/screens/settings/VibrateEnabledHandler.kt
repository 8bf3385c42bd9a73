/*
 * Passes each toggle's new Boolean unchanged on to SettingsViewModel.setVibrateEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class VibrateEnabledHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setVibrateEnabled(value)
}
