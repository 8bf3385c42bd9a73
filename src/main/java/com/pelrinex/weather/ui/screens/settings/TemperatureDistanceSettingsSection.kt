/*
 * Stacks two unit switches in the caller's Column. Each switch reads its flag from uiState and
 * sends toggles to the view model through a handler object.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable fun ColumnScope.TemperatureDistanceSettingsSection(uiState: State<SettingsUiState>, viewModel: SettingsViewModel) {
    // Checked means Celsius. The description names whichever unit is active, so the unchecked
    // switch shows "Fahrenheit (°F)".
    SettingsSwitch(
        label = "Temperature",
        description = if (uiState.value.useCelsius) "Celsius (°C)" else "Fahrenheit (°F)",
        checked = uiState.value.useCelsius,
        onCheckedChange = CelsiusChangedHandler(viewModel)
    )
    Spacer(modifier = Modifier.height(8.dp))
    // Works like the temperature switch: checked selects kilometers, and unchecked shows miles.
    SettingsSwitch(
        label = "Distance",
        description = if (uiState.value.useKilometers) "Kilometers (km)" else "Miles (mi)",
        checked = uiState.value.useKilometers,
        onCheckedChange = KilometersChangedHandler(viewModel)
    )
}
