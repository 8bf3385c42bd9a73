/*
 * Draws the time label for the radar frame on screen, fetching the text from the view model for
 * the current frame index; it holds no state of its own.
 */
package com.pelrinex.weather.ui.screens.radar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shows the current frame's timestamp. Reads the formatted label off
 * [RadarViewModel.getFrameTimeLabel] keyed by [RadarUiState.currentFrameIndex].
 */
internal class FrameTimeLabel(
    private val viewModel: RadarViewModel,
    private val uiState: State<RadarUiState>
) {
    @Composable
    operator fun invoke() {
        // Reading uiState.value during composition subscribes this call, so a new
        // currentFrameIndex re-runs the label lookup.
        val frameTimeLabel = viewModel.getFrameTimeLabel(uiState.value.currentFrameIndex)
        Text(
            text = frameTimeLabel,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.White,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
