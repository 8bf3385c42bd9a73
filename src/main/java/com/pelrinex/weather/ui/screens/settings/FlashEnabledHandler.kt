/*
 * Passes each toggle's Boolean directly on to SettingsViewModel.setFlashEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class FlashEnabledHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setFlashEnabled(value)
}
