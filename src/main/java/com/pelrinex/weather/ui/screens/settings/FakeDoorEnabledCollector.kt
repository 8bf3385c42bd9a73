package com.pelrinex.weather.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Copies each collected flag into the view model's [SettingsUiState]. */
internal class FakeDoorEnabledCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Assigning _uiState.value directly here could drop updates that other collectors made
    // concurrently.
    viewModel._uiState.update { it.copy(isFakeDoorEnabled = value) }
  }
}
