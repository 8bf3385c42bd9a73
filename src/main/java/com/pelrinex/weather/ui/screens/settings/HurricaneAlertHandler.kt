/*
 * Passes each toggle's new Boolean unchanged on to SettingsViewModel.setHurricaneAlertEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class HurricaneAlertHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setHurricaneAlertEnabled(value)
}
