package com.pelrinex.weather.ui.screens.radar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelrinex.weather.ui.theme.WeatherTheme

/**
 * Icon for the play/pause button. Reads [RadarUiState.isPlaying] off [uiState] on each
 * composition and swaps between [Icons.Default.PlayArrow] and [Icons.Default.Pause] with a
 * matching content description.
 */
internal class PlayPauseIcon(
    private val uiState: State<RadarUiState>
) {
    @Composable
    operator fun invoke() {
        // Read once so icon and description always agree within one composition; reading it here
        // also recomposes on playback changes.
        val playing = uiState.value.isPlaying
        Icon(
            imageVector = if (playing) Icons.Default.Pause else Icons.Default.PlayArrow,
            contentDescription = if (playing) "Pause" else "Play",
            tint = WeatherTheme.colors.primary
        )
    }
}
