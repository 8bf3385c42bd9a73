package com.pelrinex.weather.ui.screens.settings

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Copies each collected flag into the view model's [SettingsUiState]. */
internal class AllowMockLocationCollector(
    private val viewModel: SettingsViewModel,
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    // The state is read inside the lambda, so a stale snapshot never overwrites newer fields.
    viewModel._uiState.update { it.copy(allowMockLocation = value) }
  }
}
