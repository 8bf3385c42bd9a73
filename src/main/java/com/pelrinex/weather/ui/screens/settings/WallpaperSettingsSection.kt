/*
 * Builds the wallpaper part of the settings screen as a composable that a caller runs inside a
 * Column by invoking an instance of this class. It shows one switch bound to cityWallpapersEnabled
 * and a fixed note below it. The switch passes the user's choice to the view model setter and
 * shows whatever value the current state holds.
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
 * Wallpaper settings section - User Submitted Wallpapers toggle
 */
class WallpaperSettingsSection(
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading State.value here makes the section recompose when the settings state changes.
        val currentState = uiState.value
            
            // The description follows the checked value, so turning the switch on or off also
            // changes its subtitle.
            SettingsSwitch(
                label = "User Submitted Wallpapers",
                description = if (currentState.cityWallpapersEnabled) 
                    "Showing community weather photos" 
                else 
                    "Enable to see weather photos from your state",
                checked = currentState.cityWallpapersEnabled,
                onCheckedChange = { viewModel.setCityWallpapersEnabled(it) }
            )
            
            Spacer(modifier = Modifier.height(8.dp))
            
            // This note is always shown, whether the switch is on or off, in small text at
            // half-opacity white.
            Text(
                "Shows weather photos submitted by users in your state that match current conditions. Tap the camera icon on the weather screen to share your weather!",
                style = MaterialTheme.typography.bodySmall,
                color = Color.White.copy(alpha = 0.5f)
            )
    }
}
