/*
 * Renders a switch and a caption into the caller's column that let the user choose between cached
 * and live storm report data. Both the switch's checked state and its description read
 * useLocalHistoricalData from the shared settings state. Toggling sends the new value through
 * UseLocalHistoricalDataHandler to the view model.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Cached storm data settings section
 */
@Composable
fun ColumnScope.CachedStormDataSection(
    uiState: State<SettingsUiState>,
    viewModel: SettingsViewModel
) {
    // Local Historical Data Toggle
    SettingsSwitch(
        label = "Use Cached Storm Data",
        description = if (uiState.value.useLocalHistoricalData)
            "Using local server (faster)"
        else
            "Using live SPC data (slower, latest)",
        checked = uiState.value.useLocalHistoricalData,
        onCheckedChange = UseLocalHistoricalDataHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(8.dp))

    // The caption is drawn in half-opacity white so it reads as secondary to the switch above.
    Text(
        text = "Cached data loads faster from our server. Disable to fetch latest reports directly from NOAA/SPC.",
        color = Color.White.copy(alpha = 0.5f),
        style = MaterialTheme.typography.bodySmall
    )
}
