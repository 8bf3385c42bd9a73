/*
 * Forwards each new Boolean from a switch straight to SettingsViewModel.setAlertsEnabled.
 */
package com.pelrinex.weather.ui.screens.settings

internal class AlertsEnabledHandler(private val viewModel: SettingsViewModel) : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) = viewModel.setAlertsEnabled(value)
}
