/*
 * Draws the radar playback bar: a play/pause button, a frame timeline slider and a frame counter
 * in one row, with a usage hint below. RadarControls only reads the RadarUiState snapshot and
 * passes user actions back through the view model's togglePlayback and setFrameIndex. The button
 * icon, slider position and counter therefore change only when the view model publishes new state.
 * Reading state.value inside the composable ties recomposition to those updates.
 */
package com.pelrinex.weather.ui.screens.radar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelrinex.weather.R
import com.pelrinex.weather.ui.theme.WeatherTheme

@Composable
fun RadarControls(
    viewModel: RadarViewModel,
    state: State<RadarUiState>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing counter shows a 1-based position, so index 2 of 5 frames reads 3/5, and it
        // reads 0/0 when there are no frames.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Tapping only asks the view model to toggle playback, and the icon flips once
            // isPlaying changes in state. A playing loop shows pause and a stopped one shows play.
            IconButton(
                onClick = { viewModel.togglePlayback() },
                content = {
                    if (state.value.isPlaying) {
                        Icon(
                            imageVector = Icons.Default.PauseCircle,
                            contentDescription = stringResource(R.string.radar_pause)
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.PlayCircle,
                            contentDescription = stringResource(R.string.radar_play)
                        )
                    }
                }
            )
            
            // Show timeline slider if we have frames
            if (state.value.frames.isNotEmpty()) {
                // With N frames the range is 0..N-1, and N-2 interior steps give whole-number
                // stops. For 5 frames that is range 0..4 with 3 steps, so the values are
                // 0,1,2,3,4. A single frame gives range 0..0 with 0 steps. toInt truncates, and
                // snapping keeps the reported values whole.
                Slider(
                    value = state.value.currentFrameIndex.toFloat(),
                    onValueChange = { value ->
                        viewModel.setFrameIndex(value.toInt())
                    },
                    modifier = Modifier.weight(1f),
                    valueRange = 0f..(state.value.frames.size - 1).toFloat().coerceAtLeast(0f),
                    // One stop per frame
                    steps = (state.value.frames.size - 2).coerceAtLeast(0),
                    colors = SliderDefaults.colors(
                        thumbColor = WeatherTheme.colors.primary,
                        activeTrackColor = WeatherTheme.colors.primary
                    )
                )
            } else {
                // This disabled placeholder takes the same weight as the real slider, so the row
                // layout and the counter position stay the same before any frames arrive.
                Slider(
                    value = 0f,
                    onValueChange = { },
                    modifier = Modifier.weight(1f),
                    enabled = false
                )
            }
            
            // Show frame counter (current/total)
            Text(
                text = "${if (state.value.frames.isEmpty()) 0 else state.value.currentFrameIndex + 1}/${state.value.frames.size}",
                color = Color.Gray,
                style = MaterialTheme.typography.bodySmall
            )
        }
        
        Spacer(modifier = Modifier.height(8.dp))
        
        // Alignment.CenterHorizontally centers this hint even though the column aligns children to
        // the start.
        Text(
            text = "Pinch to zoom • Drag to pan • Past 2 hours + 30 min forecast",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
