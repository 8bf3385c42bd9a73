/*
 * Builds the appearance part of the settings screen as a composable that a caller runs inside a
 * Column by invoking an instance of this class. It reads one snapshot of the settings UI state and
 * shows three style selectors and a compass switch in a fixed order, with 16dp gaps between them.
 * Each control shows its current value from that snapshot and passes the user's choice to the
 * matching view model setter.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Appearance settings section - Color Style, Card Style, Weather Icons, Compass
 */
class AppearanceSettingsSection(
    private val uiState: State<SettingsUiState>,
    private val viewModel: SettingsViewModel,
) {
    /**
     * Because this is a ColumnScope extension operator, the caller needs both a ColumnScope
     * receiver and this instance in scope to call it.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading State.value inside a composable subscribes it, so a change to the settings state
        // recomposes this section, and all four controls read the same snapshot.
        val currentState = uiState.value
            
            // Color Style selection
            SettingsLabel("Color Style")
            ThemeStyleSelector(
                selectedStyle = currentState.themeStyle,
                onStyleSelected = { viewModel.setThemeStyle(it) }
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Card style selection
            SettingsLabel("Card Style")
            CardStyleSelector(
                selectedStyle = currentState.cardStyle,
                onStyleSelected = { viewModel.setCardStyle(it) }
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Icon style selection
            SettingsLabel("Weather Icons")
            IconStyleSelector(
                selectedStyle = currentState.iconStyle,
                onStyleSelected = { viewModel.setIconStyle(it) }
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // The description is chosen from the same compassEnabled flag as checked, so the
            // subtitle always matches the switch position.
            SettingsSwitch(
                label = "Wind Compass",
                description = if (currentState.compassEnabled) 
                    "Showing compass on weather screen" 
                else 
                    "Wind data shown in details section",
                checked = currentState.compassEnabled,
                onCheckedChange = { viewModel.setCompassEnabled(it) }
            )
    }
}
