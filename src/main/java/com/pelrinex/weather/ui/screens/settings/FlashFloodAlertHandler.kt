/*
 * Passes each toggle's new Boolean unchanged on to SettingsViewModel.setFlashFloodAlertEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class FlashFloodAlertHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setFlashFloodAlertEnabled(value)
}
