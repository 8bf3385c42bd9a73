/*
 * Composes the home screen. It collects the view model's uiState and preference flows, and it
 * wires the location-permission result back into the view model. It then draws WeatherBackground
 * with WeatherBackgroundContent inside. Above that it may show three dialogs. The cooldown and
 * paywall dialogs copy a one-time flag from uiState into local state, so each stays open until the
 * user closes it. The purchase-error dialog follows billingState directly and closes only through
 * clearPurchaseError.
 */
package com.pelrinex.weather.ui.screens.home

import android.Manifest
import android.app.Activity
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.ui.components.WeatherBackground
import kotlin.math.roundToInt

/**
 * The Home route: asks for the location permission, draws the weather background (with the city
 * wallpaper when it is on) and the screen WeatherBackgroundContent picks. The view model flags the
 * cooldown and the paywall once; they stay open here until dismissed.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(
    onNavigateToRadar: () -> Unit,
    onNavigateToAlerts: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToLocationSearch: () -> Unit,
    onNavigateToPhotoUpload: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // uiState is kept as a State object, not delegated, so the same State can be passed on to
    // WeatherBackgroundContent.
    val uiState = viewModel.uiState.collectAsState()
    // These initial values are shown until each flow first emits: wallpapers and compass start
    // off, and icons start animated.
    val wallpapersEnabled = viewModel.wallpapersEnabled.collectAsState(initial = false)
    val compassEnabled = viewModel.compassEnabled.collectAsState(initial = false)
    val iconStyle = viewModel.iconStyle.collectAsState(initial = PreferencesManager.IconStyle.ANIMATED)
    val billingState by viewModel.billingState.collectAsState()
    // The grant or denial result is forwarded to onPermissionResult, which lets the view model
    // react to the user's choice.
    val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION) {
        viewModel.onPermissionResult(it)
    }
    val weather = uiState.value.weather

    // When no weather has loaded yet, the state name and description are passed as empty strings
    // and the temperature as 0. A loaded value such as 21.6 is rounded to 22.
    WeatherBackground(
        condition = viewModel.weatherCondition,
        isNight = viewModel.isNight,
        deviceId = viewModel.deviceId,
        stateName = weather?.location?.state.orEmpty(),
        weatherDescription = weather?.current?.description.orEmpty(),
        temperature = weather?.current?.temperature?.roundToInt() ?: 0,
        wallpaperManager = viewModel.wallpaperManager,
        wallpapersEnabled = wallpapersEnabled.value
    ) {
        WeatherBackgroundContent(
            locationPermissionState = locationPermissionState,
            viewModel = viewModel,
            onNavigateToRadar = onNavigateToRadar,
            onNavigateToAlerts = onNavigateToAlerts,
            onNavigateToSettings = onNavigateToSettings,
            onNavigateToLocationSearch = onNavigateToLocationSearch,
            onNavigateToPhotoUpload = onNavigateToPhotoUpload,
            uiState = uiState,
            wallpapersEnabled = wallpapersEnabled,
            compassEnabled = compassEnabled,
            iconStyle = iconStyle
        )
    }

    // These two values live only in this composition. Closing a dialog resets them here without
    // changing the view model's flags.
    var cooldownSeconds by remember { mutableIntStateOf(0) }
    var paywall by remember { mutableStateOf(false) }
    // The effect runs only when showCooldown changes. A flag that stays true therefore does not
    // reopen the dialog after dismissal, until it turns false and then true again.
    LaunchedEffect(uiState.value.showCooldown) {
        if (uiState.value.showCooldown) cooldownSeconds = uiState.value.cooldownSeconds
    }
    LaunchedEffect(uiState.value.showPaywall) {
        if (uiState.value.showPaywall) paywall = true
    }
    // A cooldown of 0 seconds shows no dialog. The seconds text is copied once and does not count
    // down.
    if (cooldownSeconds > 0) {
        AlertDialog(
            onDismissRequest = { cooldownSeconds = 0 },
            confirmButton = { TextButton(onClick = { cooldownSeconds = 0 }) { Text("OK") } },
            title = { Text("Too soon") },
            text = { Text("Please wait $cooldownSeconds seconds before refreshing") }
        )
    }
    if (paywall) {
        // If the context is not an Activity, Upgrade only closes the dialog and no purchase
        // starts.
        val activity = LocalContext.current as? Activity
        AlertDialog(
            onDismissRequest = { paywall = false },
            confirmButton = {
                TextButton(onClick = { paywall = false; activity?.let { viewModel.onUpgradeToBasic(it) } }) { Text("Upgrade") }
            },
            dismissButton = { TextButton(onClick = { paywall = false }) { Text("Not now") } },
            title = { Text("Daily limit reached") },
            text = { Text("You have used today's ${uiState.value.maxRequests} weather requests. Upgrade for more.") }
        )
    }
    // This dialog stays open as long as billingState holds an error. Both dismissal paths call
    // clearPurchaseError, which should clear it.
    billingState.purchaseError?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::clearPurchaseError,
            confirmButton = { TextButton(onClick = viewModel::clearPurchaseError) { Text("OK") } },
            text = { Text(error) }
        )
    }
}
