package com.pelrinex.weather.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelrinex.weather.R
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.ui.components.GlassCard
import com.pelrinex.weather.ui.theme.WeatherTheme
import java.text.DateFormat
import java.util.Date

/**
 * The Settings route: every section with the view model's state, then the usage of the day, the
 * server status and global stats, and the device id (a double tap copies it and opens Photo
 * approval).
 */
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToPhotoApproval: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val context = LocalContext.current
    val lastTapTime = remember { mutableStateOf(0L) }

    Column(
        Modifier.fillMaxSize().background(WeatherTheme.colors.backgroundGradient)
            .verticalScroll(rememberScrollState()).padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
            }
            Text(stringResource(R.string.settings), color = Color.White, style = MaterialTheme.typography.headlineSmall)
        }

        SettingsCard("Appearance") {
            SettingsSwitch(
                label = "Tron Theme",
                description = "Neon grid look for the whole app",
                checked = state.appTheme == PreferencesManager.AppTheme.TRON,
                onCheckedChange = {
                    viewModel.setAppTheme(if (it) PreferencesManager.AppTheme.TRON else PreferencesManager.AppTheme.DEFAULT)
                }
            )
            Spacer(Modifier.height(16.dp))
            with(AppearanceSettingsSection(uiState, viewModel)) { invoke() }
        }
        SettingsCard("Animations") { AnimationsSettingsSection(uiState, viewModel) }
        SettingsCard("Units") { TemperatureDistanceSettingsSection(uiState, viewModel) }
        SettingsCard("Alerts") { SettingsAlertsSection(uiState, viewModel) }
        SettingsCard("Wallpapers") {
            with(WallpaperSettingsSection(uiState, viewModel)) { invoke() }
            state.wallpaperDownloadProgress.error?.let {
                InfoText(it)
                TextButton(onClick = viewModel::clearWallpaperError) { Text("Dismiss") }
            }
            if (state.wallpapersDownloaded) {
                TextButton(onClick = viewModel::deleteWallpaperPack) { Text("Delete city wallpaper pack") }
            }
        }
        SettingsCard("Storm Data") { CachedStormDataSection(uiState, viewModel) }

        SettingsCard("Usage Today") {
            val usage = state.usageStats
            if (usage == null) {
                InfoText("Loading…")
            } else {
                InfoText("Plan: ${usage.subscriptionTier}")
                InfoText("Weather requests: ${usage.weatherRequestsToday}")
                InfoText("Radar views: ${usage.radarViewsToday}")
                InfoText("Webcam views: ${usage.webcamViewsToday}")
                InfoText("All-time requests: ${usage.totalRequestsAllTime}")
            }
            TextButton(onClick = viewModel::resetToFreeTier) { Text("Reset to free tier") }
        }

        SettingsCard("Server") {
            InfoText("Active server: ${state.lastApiServer}")
            InfoText("Last failover: ${DateFormat.getDateTimeInstance().format(Date(state.lastSyncTime))}")
            Spacer(Modifier.height(8.dp))
            SettingsLabel("Global Stats")
            if (state.globalStatsLoading) {
                InfoText("Loading…")
            } else {
                InfoText("API calls today: ${state.todayApiCalls}")
                InfoText("This month: ${state.monthApiCalls}")
                InfoText("All time: ${state.allTimeApiCalls}")
                state.apiCallsByService.forEach { (service, count) -> InfoText("  $service: $count") }
                InfoText("Devices: ${state.totalDevices} (${state.activeDevicesToday} active today)")
            }
            TextButton(onClick = { viewModel.fetchServerStatus(); viewModel.fetchGlobalStats() }) { Text("Refresh") }
        }

        SettingsCard("Device") {
            SettingsLabel("Device ID")
            Text(
                state.deviceId,
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fillMaxWidth().pointerInput(Unit) {
                    val handler = DeviceIdTapGestureHandler(
                        context, lastTapTime, uiState, PhotoApprovalNavigation(onNavigateToPhotoApproval)
                    )
                    with(handler) { invoke() }
                }
            )
        }
    }
}

@Composable
private fun SettingsCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    Spacer(Modifier.height(16.dp))
    Text(title, color = Color.White, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
    GlassCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), content = content)
    }
}

@Composable
private fun InfoText(text: String) {
    Text(text, color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodyMedium)
}
