package com.pelrinex.weather.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Copies each collected flag into the view model's [SettingsUiState]. */
internal class ShowEarthquakeAlertsCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // update retries when another collector writes at the same time, so their field changes are
    // kept.
    viewModel._uiState.update { it.copy(showEarthquakeAlerts = value) }
  }
}
