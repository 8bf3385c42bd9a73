/*
 * Chooses what to draw inside a Box from the location permission status and the current
 * HomeUiState, and routes the weather view's callbacks to HomeViewModel calls. The branches are
 * tried in a fixed order: missing permission, loading, error, then weather. When none of them
 * match, nothing is drawn. Two effects, keyed on the paywall and cooldown flags, call the matching
 * dismiss method each time a flag becomes true.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.pelrinex.weather.ui.screens.home

import android.app.Activity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SubscriptionTier
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@Composable
fun BoxScope.WeatherBackgroundContent(
    locationPermissionState: PermissionState,
    viewModel: HomeViewModel,
    onNavigateToRadar: () -> Unit,
    onNavigateToAlerts: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToLocationSearch: () -> Unit,
    onNavigateToPhotoUpload: () -> Unit,
    uiState: State<HomeUiState>,
    wallpapersEnabled: State<Boolean>,
    compassEnabled: State<Boolean>,
    iconStyle: State<PreferencesManager.IconStyle>
) {
    // The first match wins. A denied permission hides everything else, and isLoading hides both an
    // error and existing weather: with isLoading true and weather set, LoadingScreen is still
    // shown.
    when {
        !locationPermissionState.status.isGranted -> {
            PermissionRequest(
                onRequestPermission = { locationPermissionState.launchPermissionRequest() }
            )
        }

        uiState.value.isLoading -> {
            LoadingScreen()
        }

        uiState.value.error != null -> {
            // The !! relies on the non-null check in this branch's condition.
            ErrorScreen(
                error = uiState.value.error!!,
                onRetry = { viewModel.refresh() }
            )
        }

        uiState.value.weather != null -> {
            val context = LocalContext.current
            // Null when the composition's context is not an Activity; in that case the upgrade
            // callback below does nothing.
            val activity = context as? Activity
            // isGod is true only for SubscriptionTier.GOD. The three State arguments are unwrapped
            // here, so a change to any of them recomposes this call.
            WeatherContent(
                weather = uiState.value.weather!!,
                remainingRequests = uiState.value.remainingRequests,
                maxRequests = uiState.value.maxRequests,
                isPremium = uiState.value.isPremium,
                isNight = viewModel.isNight,
                lastUpdated = uiState.value.lastUpdated,
                isLimitReached = uiState.value.isLimitReached,
                isGod = uiState.value.subscriptionTier == SubscriptionTier.GOD,
                allLocations = uiState.value.savedLocations,
                isUsingGPS = uiState.value.isUsingGPS,
                isWallpaperApplied = wallpapersEnabled.value,
                isCompassEnabled = compassEnabled.value,
                iconStyle = iconStyle.value,
                onNavigateToRadar = onNavigateToRadar,
                onNavigateToAlerts = onNavigateToAlerts,
                onNavigateToSettings = onNavigateToSettings,
                onNavigateToLocationSearch = onNavigateToLocationSearch,
                onNavigateToPhotoUpload = onNavigateToPhotoUpload,
                onRefresh = { viewModel.refresh() },
                onUpgradeToBasic = {
                    activity?.let { viewModel.onUpgradeToBasic(it) }
                },
                onLocateMe = { viewModel.useCurrentLocation() },
                onSelectLocation = { viewModel.selectLocation(it) },
                onToggleFavorite = { viewModel.toggleFavorite(it) },
                onDeleteLocation = { viewModel.deleteLocation(it) }
            )
        }
    }

    // Dismiss the paywall whenever it is flagged as shown
    LaunchedEffect(uiState.value.showPaywall) {
        // The effect restarts on every change of the flag, including the change back to false, so
        // this check limits the dismiss call to the true case.
        if (uiState.value.showPaywall) {
            viewModel.dismissPaywall()
        }
    }

    // Dismiss the cooldown whenever it is flagged as shown
    LaunchedEffect(uiState.value.showCooldown) {
        // Same pattern as the paywall effect, keyed on the cooldown flag.
        if (uiState.value.showCooldown) {
            viewModel.dismissCooldown()
        }
    }
}
