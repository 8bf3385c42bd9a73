package com.pelrinex.weather.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Copies each collected flag into the view model's [SettingsUiState]. */
internal class VibrateEnabledCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Only this one field changes; every other field comes from the state current at write time.
    viewModel._uiState.update { it.copy(vibrateEnabled = value) }
  }
}
