package com.pelrinex.weather.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Copies each collected flag into the view model's [SettingsUiState]. */
internal class HighContrastModeCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Under contention the lambda may run more than once, so it must have no side effects.
    viewModel._uiState.update { it.copy(highContrastMode = value) }
  }
}
