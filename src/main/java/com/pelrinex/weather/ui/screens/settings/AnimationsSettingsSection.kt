/*
 * Draws the animation settings inside the caller's Column: an on/off switch, then a
 * particle-intensity slider with three labels under it. Both controls read their current values
 * from uiState. They pass user changes to handler objects that wrap the view model, so what the
 * controls show only moves once uiState holds a new value.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pelrinex.weather.ui.theme.AccentCyan

/**
 * Reading uiState.value inside this composable makes the section recompose each time the state
 * gets a new value.
 */
@Composable fun ColumnScope.AnimationsSettingsSection(uiState: State<SettingsUiState>, viewModel: SettingsViewModel) {
    SettingsSwitch(
        label = "Enable Animations",
        description = "Weather effects and icon animations",
        checked = uiState.value.animationsEnabled,
        onCheckedChange = AnimationsEnabledHandler(viewModel)
    )
    Spacer(modifier = Modifier.height(16.dp))
    SettingsLabel("Particle Intensity")
    // Range 0 to 2 with steps = 3 gives three inner stops, so the thumb snaps to 0, 0.5, 1, 1.5 or
    // 2. The slider is greyed out and ignores input while animationsEnabled is false.
    Slider(
        value = uiState.value.particleIntensity,
        onValueChange = ParticleIntensityHandler(viewModel),
        enabled = uiState.value.animationsEnabled,
        valueRange = 0f..2f,
        steps = 3,
        colors = SliderDefaults.colors(
            thumbColor = AccentCyan, activeTrackColor = AccentCyan
        )
    )
    // SpaceBetween puts the labels at the left edge, the centre and the right edge, which line up
    // with slider values 0, 1 and 2. The 0.5 and 1.5 stops have no label.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        Text("Off", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
        Text("Normal", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
        Text("Heavy", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
    }
}
