/*
 * Lays out the alert settings as two groups of switches inside the caller's column. The first
 * group has four switches that control how alerts are delivered. After a divider, the second group
 * has six switches that choose which alert types are enabled. Every switch reads its checked flag
 * from the shared SettingsUiState and sends changes to the view model through its own handler
 * object, so each toggle changes one field independently.
 */
package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Alerts settings section with emergency notification options
 */
@Composable
fun ColumnScope.SettingsAlertsSection(
    uiState: State<SettingsUiState>,
    viewModel: SettingsViewModel
) {
    // Enable Alerts
    SettingsSwitch(
        label = "Enable Alerts",
        description = "Receive life-threatening weather notifications",
        checked = uiState.value.alertsEnabled,
        onCheckedChange = AlertsEnabledHandler(viewModel)
    )

    // The delivery switches are spaced 12 dp apart, wider than the 8 dp used between the alert
    // type switches further down.
    Spacer(modifier = Modifier.height(12.dp))

    // Emergency Siren
    SettingsSwitch(
        label = "Emergency Siren",
        description = "Play tornado siren for extreme alerts",
        checked = uiState.value.sirenEnabled,
        onCheckedChange = SirenEnabledHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Flash Warning
    SettingsSwitch(
        label = "Flash Warning",
        description = "Flash screen red for extreme alerts",
        checked = uiState.value.flashEnabled,
        onCheckedChange = FlashEnabledHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(12.dp))

    // Vibration
    SettingsSwitch(
        label = "Vibration",
        description = "Vibrate device for severe alerts",
        checked = uiState.value.vibrateEnabled,
        onCheckedChange = VibrateEnabledHandler(viewModel)
    )

    // A 16 dp gap on each side of the faint divider marks the break between the delivery options
    // and the alert types.
    Spacer(modifier = Modifier.height(16.dp))
    Divider(color = Color.White.copy(alpha = 0.1f))
    Spacer(modifier = Modifier.height(16.dp))

    // This label heads the second group, where each switch is tied to a separate alert type flag
    // in the settings state.
    SettingsLabel(text = "Alert Types")
    Spacer(modifier = Modifier.height(8.dp))

    // Tornado
    SettingsSwitch(
        label = "Tornado Warnings",
        description = "Including tornado watch",
        checked = uiState.value.tornadoAlertEnabled,
        onCheckedChange = TornadoAlertHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(8.dp))

    // Severe Thunderstorm
    SettingsSwitch(
        label = "Severe Thunderstorms",
        description = "High wind and lightning",
        checked = uiState.value.severeStormAlertEnabled,
        onCheckedChange = SevereStormAlertHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(8.dp))

    // Flash Flood
    SettingsSwitch(
        label = "Flash Floods",
        description = "Flooding warnings",
        checked = uiState.value.flashFloodAlertEnabled,
        onCheckedChange = FlashFloodAlertHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(8.dp))

    // Hail
    SettingsSwitch(
        label = "Hail Warnings",
        description = "Large hail alerts",
        checked = uiState.value.hailAlertEnabled,
        onCheckedChange = HailAlertHandler(viewModel)
    )

    Spacer(modifier = Modifier.height(8.dp))

    // Hurricane
    SettingsSwitch(
        label = "Hurricane Warnings",
        description = "Tropical storm and hurricane",
        checked = uiState.value.hurricaneAlertEnabled,
        onCheckedChange = HurricaneAlertHandler(viewModel)
    )

    // The winter storm switch ends the section with no trailing spacer, so whatever the caller
    // places next sits directly below it.
    Spacer(modifier = Modifier.height(8.dp))

    // Winter Storm
    SettingsSwitch(
        label = "Winter Storm Alerts",
        description = "Blizzard and ice storm",
        checked = uiState.value.winterStormAlertEnabled,
        onCheckedChange = WinterStormAlertHandler(viewModel)
    )
}
