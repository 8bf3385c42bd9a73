/*
 * Passes each toggle's Boolean directly on to SettingsViewModel.setSirenEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class SirenEnabledHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setSirenEnabled(value)
}
