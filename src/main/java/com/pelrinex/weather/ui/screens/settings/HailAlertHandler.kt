/*
 * Passes each toggle's Boolean directly on to SettingsViewModel.setHailAlertEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class HailAlertHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setHailAlertEnabled(value)
}
