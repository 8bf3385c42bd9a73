package com.pelrinex.weather.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Copies each collected flag into the view model's [SettingsUiState]. */
internal class CrossPromoEnabledCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // Each emitted flag replaces the previous one; the state keeps only the latest value.
    viewModel._uiState.update { it.copy(isCrossPromoEnabled = value) }
  }
}
