/*
 * Runs the home weather screen. It keeps one HomeUiState in a StateFlow and fills it from usage
 * stats, saved locations, stored location preferences and weather results. The stored preferences
 * choose between a saved place and GPS. The GPS path asks the fused provider for a fix, waits five
 * seconds, then falls back to the last known location or fixed coordinates. Every path ends in
 * fetchWeather, which checks usage limits, lets only one fetch run at a time, and records usage
 * and refreshes widgets only on success. Paywall and cooldown flags are raised by fetchWeather and
 * cleared by the dismiss and upgrade calls.
 */
package com.pelrinex.weather.ui.screens.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.billing.BillingManager
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SavedLocation
import com.pelrinex.weather.data.local.SubscriptionTier
import com.pelrinex.weather.data.local.UsageCheckResult
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.data.local.WallpaperManager
import com.pelrinex.weather.data.repository.LocationRepository
import com.pelrinex.weather.data.repository.WeatherRepository
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.widget.WidgetUpdater
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects every constructor argument. wallpaperManager is public so the UI can use it
 * directly; the rest are reached only through the methods below.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val usageManager: UsageManager,
    private val widgetUpdater: WidgetUpdater,
    private val billingManager: BillingManager,
    private val locationRepository: LocationRepository,
    private val preferencesManager: PreferencesManager,
    val wallpaperManager: WallpaperManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Every change goes through update with copy, so coroutines writing at the same time each
     * apply their change to the latest state and none overwrites another's fields.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Billing state is passed straight through; this class only reads it and calls billingManager.
     */
    val billingState: StateFlow<BillingManager.BillingState> = billingManager.billingState

    /**
     * These preference flows are handed over as they are, so each collector in the UI reads the
     * stored value itself.
     */
    val wallpapersEnabled: Flow<Boolean> = preferencesManager.cityWallpapersEnabled
    val compassEnabled: Flow<Boolean> = preferencesManager.compassEnabled
    val iconStyle: Flow<PreferencesManager.IconStyle> = preferencesManager.iconStyle

    // Current weather condition, sunny when no data is available
    val weatherCondition: WeatherCondition
        get() = _uiState.value.weather?.current?.condition ?: WeatherCondition.SUNNY

    /**
     * With no weather loaded this gives false, so the UI treats that case as daytime, next to the
     * sunny default above.
     */
    val isNight: Boolean
        get() = _uiState.value.weather?.current?.let { !it.isDay } ?: false

    // Device ID
    val deviceId: String
        get() = usageManager.deviceId

    /**
     * checkLocationPermission runs first and sets hasLocationPermission synchronously. The
     * selected-location observer, started after it, can then decide whether a GPS fetch is
     * allowed.
     */
    init {
        checkLocationPermission()
        observeUsageStats()
        observeSavedLocations()
        observeSelectedLocation()

        // Sync usage with the server
        viewModelScope.launch {
            // The server sync runs in its own coroutine, so construction does not wait for the
            // network.
            usageManager.syncWithServer()
        }
    }

    /**
     * Mirrors the repository's saved list into state for as long as viewModelScope lives.
     */
    private fun observeSavedLocations() {
        viewModelScope.launch {
            locationRepository.savedLocations.collect { locations ->
                _uiState.update { it.copy(savedLocations = locations) }
            }
        }
    }

    /**
     * Pairing both preferences and applying distinctUntilChanged means the block runs only when
     * either value really changes. Each branch also skips when state already matches. After
     * selectLocation has set state and fetched, the later preference write finds the same id here
     * and does nothing. An id that no longer resolves, or GPS off with no id, leaves state
     * untouched.
     */
    private fun observeSelectedLocation() {
        viewModelScope.launch {
            // React to changes in saved preferences
            combine(
                preferencesManager.useGpsLocation,
                preferencesManager.selectedLocationId
            ) { useGps, locationId ->
                Pair(useGps, locationId)
            }
            .distinctUntilChanged()
            .collect { (useGps, locationId) ->
                if (useGps) {
                    // User wants GPS location
                    if (!_uiState.value.isUsingGPS) {
                        _uiState.update { it.copy(
                            selectedLocation = null,
                            isUsingGPS = true
                        ) }
                        // Without permission, GPS mode is recorded but nothing is fetched;
                        // onPermissionResult does the fetch once access is granted.
                        if (_uiState.value.hasLocationPermission) {
                            fetchCurrentLocation()
                        }
                    }
                } else if (locationId != null) {
                    // User selected a specific saved location
                    val savedLocation = locationRepository.getLocationById(locationId)
                    if (savedLocation != null && (_uiState.value.selectedLocation?.id != locationId)) {
                        _uiState.update { it.copy(
                            selectedLocation = savedLocation,
                            isUsingGPS = false
                        ) }
                        fetchWeather(savedLocation.latitude, savedLocation.longitude)
                    }
                }
            }
        }
    }

    /**
     * Remaining requests never go below zero: a limit of 10 with 12 used gives -2, stored as 0.
     * Any tier other than FREE counts as premium.
     */
    private fun observeUsageStats() {
        viewModelScope.launch {
            usageManager.usageStats.collect { stats ->
                val limits = usageManager.getLimitsForTier(stats.subscriptionTier)
                _uiState.update {
                    it.copy(
                        remainingRequests = (limits.weatherRequestsPerDay - stats.weatherRequestsToday).coerceAtLeast(0),
                        maxRequests = limits.weatherRequestsPerDay,
                        subscriptionTier = stats.subscriptionTier,
                        isPremium = stats.subscriptionTier != SubscriptionTier.FREE
                    )
                }
            }
        }
    }

    /**
     * Only the fine-location grant is checked, so an app holding coarse location alone is treated
     * as having no permission.
     */
    fun checkLocationPermission() {
        val hasPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        _uiState.update { it.copy(hasLocationPermission = hasPermission) }

        // A stored saved place loads through observeSelectedLocation; the position only otherwise.
        if (hasPermission) viewModelScope.launch {
            val savedId = preferencesManager.selectedLocationId.first()
            if (preferencesManager.useGpsLocation.first() || savedId == null || locationRepository.getLocationById(savedId) == null) fetchCurrentLocation()
        }
    }

    /**
     * Denial sets an error and stops loading, but keeps any weather already in state.
     */
    fun onPermissionResult(granted: Boolean) {
        _uiState.update { it.copy(hasLocationPermission = granted) }
        if (granted) {
            fetchCurrentLocation()
        } else {
            _uiState.update { it.copy(
                isLoading = false,
                error = "Location permission is required for local weather"
            ) }
        }
    }

    /**
     * The request is asynchronous. Its listeners set locationObtained while this coroutine waits,
     * and that flag decides whether the last-known-location fallback runs.
     */
    private fun fetchCurrentLocation() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            var locationObtained = false

            try {
                val cancellationTokenSource = CancellationTokenSource()
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    cancellationTokenSource.token
                )
                    .addOnSuccessListener { location ->
                        locationObtained = true
                        if (location != null) {
                            fetchWeather(location.latitude, location.longitude)
                        } else {
                            // The provider can succeed with a null location; the fixed coordinates
                            // are used then so the screen still gets weather.
                            fetchWeather(35.4676, -97.5164)
                        }
                    }
                    .addOnFailureListener { e ->
                        locationObtained = true
                        // A failed fix shows an error instead of falling back; only a missing
                        // answer leads to the fallback below.
                        _uiState.update { it.copy(
                            isLoading = false,
                            error = "Failed to get location: ${e.message}"
                        ) }
                    }

                // delay suspends without blocking, so the listeners can be delivered during the
                // five seconds.
                delay(5000)

                // No answer in time: fall back to the last known location
                if (!locationObtained) {
                    // The pending current-location request is cancelled before the last known
                    // location is asked for.
                    cancellationTokenSource.cancel()

                    // This inner catch handles a SecurityException from lastLocation by still
                    // loading the fixed coordinates.
                    try {
                        fusedLocationClient.lastLocation
                            .addOnSuccessListener { location ->
                                if (location != null) {
                                    fetchWeather(location.latitude, location.longitude)
                                } else {
                                    fetchWeather(35.4676, -97.5164)
                                }
                            }
                            .addOnFailureListener {
                                fetchWeather(35.4676, -97.5164)
                            }
                    } catch (e: SecurityException) {
                        // The fixed coordinates are used here, so even this failure still shows
                        // some weather.
                        fetchWeather(35.4676, -97.5164)
                    }
                }
            } catch (e: SecurityException) {
                // The outer catch handles a SecurityException thrown synchronously by
                // getCurrentLocation.
                _uiState.update { it.copy(
                    isLoading = false,
                    error = "Location permission denied"
                ) }
            }
        }
    }

    // Prevent multiple simultaneous fetch calls
    private var isFetching = false

    /**
     * The isFetching flag is set before the coroutine starts and cleared in finally. Calls made
     * while it is set are dropped, not queued, so the coordinates of the first accepted call win.
     */
    fun fetchWeather(latitude: Double, longitude: Double) {
        if (isFetching) {
            return
        }
        isFetching = true

        viewModelScope.launch {
            try {
                // Check usage before making request
                val usageCheck = usageManager.canMakeWeatherRequest()

                // On LimitReached with weather already shown, the paywall opens and nothing is
                // fetched; with no weather the code falls through and fetches anyway. On TooSoon,
                // whole seconds come from integer division: a 4500 ms wait shows as 4 seconds.
                when (usageCheck) {
                    is UsageCheckResult.LimitReached -> {
                        // With weather already shown, offer the paywall; otherwise fetch anyway
                        if (_uiState.value.weather != null) {
                            _uiState.update { it.copy(
                                isLoading = false,
                                showPaywall = true,
                                isLimitReached = true
                            ) }
                            return@launch
                        }
                    }
                    is UsageCheckResult.TooSoon -> {
                        // Too soon - without cached data, show an error
                        if (_uiState.value.weather == null) {
                            _uiState.update { it.copy(
                                isLoading = false,
                                error = "Please wait ${(usageCheck.waitTimeMs / 1000).toInt()} seconds before refreshing"
                            ) }
                            return@launch
                        }
                        // If we have weather data, show a cooldown dialog instead of error
                        _uiState.update { it.copy(
                            isLoading = false,
                            showCooldown = true,
                            cooldownSeconds = (usageCheck.waitTimeMs / 1000).toInt()
                        ) }
                        return@launch
                    }
                    is UsageCheckResult.Allowed -> {
                        // Update remaining count
                        val limits = usageManager.getLimitsForTier(usageCheck.tier)
                        _uiState.update { it.copy(
                            remainingRequests = usageCheck.remainingToday,
                            maxRequests = limits.weatherRequestsPerDay,
                            subscriptionTier = usageCheck.tier,
                            isPremium = usageCheck.tier != SubscriptionTier.FREE
                        ) }
                    }
                }

                // The loading flag is set only after the usage check passes, so a blocked request
                // never shows a spinner.
                _uiState.update { it.copy(isLoading = true, error = null) }

                // Each emission is handled on its own. Every successful result records a request
                // and updates the widgets, and every failure only sets the error text.
                weatherRepository.getWeather(latitude, longitude).collect { result ->
                    result.fold(
                        onSuccess = { weather ->
                            // Only record usage after successful fetch
                            usageManager.recordWeatherRequest()

                            // Update home screen widgets with new weather data
                            widgetUpdater.updateWidgets(weather)

                            _uiState.update { it.copy(
                                weather = weather,
                                isLoading = false,
                                error = null,
                                lastUpdated = System.currentTimeMillis(),
                                isLimitReached = false
                            ) }
                        },
                        onFailure = { error ->
                            // Don't record usage on failure
                            _uiState.update { it.copy(
                                isLoading = false,
                                error = error.message ?: "Failed to fetch weather"
                            ) }
                        }
                    )
                }
            } finally {
                // Runs whether collection completes or the coroutine is cancelled, so the flag is
                // never left set.
                isFetching = false
            }
        }
    }

    /**
     * A selected saved place is refetched directly. In GPS mode the device is located again, and
     * without permission nothing happens.
     */
    fun refresh() {
        val selectedLocation = _uiState.value.selectedLocation
        if (selectedLocation != null && !_uiState.value.isUsingGPS) {
            fetchWeather(selectedLocation.latitude, selectedLocation.longitude)
        } else if (_uiState.value.hasLocationPermission) {
            fetchCurrentLocation()
        }
    }

    /**
     * The state update and fetch happen at once, so the screen does not wait for the preference
     * writes. When the observer later sees the new id, it finds it already selected and skips.
     */
    fun selectLocation(location: SavedLocation) {
        viewModelScope.launch {
            locationRepository.updateLastUsed(location.id)
            // These writes run in a coroutine, while the state update and fetch below happen at
            // once without waiting for them. GPS mode is switched off first, so the observer never
            // sees GPS still on beside the new id.
            preferencesManager.setUseGpsLocation(false)
            preferencesManager.setSelectedLocationId(location.id)
        }
        _uiState.update { it.copy(
            selectedLocation = location,
            isUsingGPS = false
        ) }
        fetchWeather(location.latitude, location.longitude)
    }

    /**
     * State is switched to GPS right away, so when the stored preference changes, the observer's
     * not-already-GPS check prevents a second fetch.
     */
    fun useCurrentLocation() {
        viewModelScope.launch {
            preferencesManager.setUseGpsLocation(true)
            preferencesManager.setSelectedLocationId(null)
        }
        _uiState.update { it.copy(
            selectedLocation = null,
            isUsingGPS = true
        ) }
        if (_uiState.value.hasLocationPermission) {
            fetchCurrentLocation()
        }
    }

    fun toggleFavorite(location: SavedLocation) {
        viewModelScope.launch {
            locationRepository.toggleFavorite(location.id)
        }
    }

    /**
     * The selected-location comparison runs after the delete has finished and reads state as it is
     * then.
     */
    fun deleteLocation(location: SavedLocation) {
        viewModelScope.launch {
            locationRepository.deleteLocation(location)
            // If this was the selected location, switch to GPS
            if (_uiState.value.selectedLocation?.id == location.id) {
                useCurrentLocation()
            }
        }
    }

    fun dismissPaywall() {
        _uiState.update { it.copy(showPaywall = false) }
    }

    /**
     * The cooldown flag comes from the TooSoon branch of fetchWeather; it is cleared here when the
     * user dismisses the dialog.
     */
    fun dismissCooldown() {
        _uiState.update { it.copy(showCooldown = false) }
    }

    /**
     * The paywall closes right after the purchase flow launches, without waiting for its outcome.
     */
    fun onUpgradeToBasic(activity: Activity) {
        billingManager.launchBasicPurchase(activity)
        _uiState.update { it.copy(showPaywall = false) }
    }

    fun onUpgradeToPro(activity: Activity) {
        billingManager.launchProPurchase(activity)
        _uiState.update { it.copy(showPaywall = false) }
    }

    /**
     * Purchase errors live in billingManager's state, so clearing is delegated there.
     */
    fun clearPurchaseError() {
        billingManager.clearPurchaseError()
    }
}
