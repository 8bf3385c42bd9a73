/*
 * Backs the alerts screen: it gets the device location, fetches active alerts for that point,
 * turns them into WeatherAlert items and publishes them in one AlertsUiState stream. The flow runs
 * loadAlerts, which checks permission and asks for the location, then fetchAlertsForLocation,
 * which calls the API and maps the features, then checkForSevereAlerts, which hands the first
 * severe or extreme alert to SevereWeatherAlertManager. The manager's flashing, siren and
 * current-alert flows are mirrored into the same state. The dismiss, stop and cleanup calls are
 * passed on to that manager.
 */
package com.pelrinex.weather.ui.screens.alerts

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrinex.weather.data.api.NwsAlertApiService
import com.pelrinex.weather.data.api.models.NwsAlertResponse
import com.pelrinex.weather.data.local.ActiveAlert
import com.pelrinex.weather.data.local.AlertSeverity
import com.pelrinex.weather.data.local.SevereWeatherAlertManager
import com.pelrinex.weather.domain.model.WeatherAlert
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AlertsViewModel @Inject constructor(
    private val fusedLocationClient: FusedLocationProviderClient,
    private val nwsAlertApiService: NwsAlertApiService,
    private val severeWeatherAlertManager: SevereWeatherAlertManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Every writer goes through update with copy, so the three collectors and the loading path
     * each change only their own fields and do not overwrite one another.
     */
    private val _uiState = MutableStateFlow(AlertsUiState())
    val uiState: StateFlow<AlertsUiState> = _uiState.asStateFlow()

    /**
     * Both calls only launch coroutines, so the fetch and the collectors start without waiting on
     * each other.
     */
    init {
        loadAlerts()
        observeAlertState()
    }

    /**
     * Each collector runs until viewModelScope is cancelled when the ViewModel is cleared.
     */
    private fun observeAlertState() {
        viewModelScope.launch {
            severeWeatherAlertManager.isFlashing.collect { isFlashing ->
                _uiState.update { it.copy(isFlashing = isFlashing) }
            }
        }
        viewModelScope.launch {
            severeWeatherAlertManager.isSirenPlaying.collect { isPlaying ->
                _uiState.update { it.copy(isSirenPlaying = isPlaying) }
            }
        }
        viewModelScope.launch {
            severeWeatherAlertManager.currentAlert.collect { alert ->
                _uiState.update { it.copy(activeAlert = alert) }
            }
        }
    }

    /**
     * Each call starts a new independent load; earlier ones are not cancelled.
     */
    fun refresh() {
        loadAlerts()
    }

    fun dismissAlert() {
        severeWeatherAlertManager.dismissAllAlerts()
    }

    fun stopSiren() {
        severeWeatherAlertManager.stopSiren()
    }

    @SuppressLint("MissingPermission")
    private fun loadAlerts() {
        // Clears any earlier error at the start, so a retry after a failure shows loading rather
        // than the old message.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            val hasPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Only fine location is checked; without it no location request or network call is
            // made.
            if (!hasPermission) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Location permission required for alerts"
                    )
                }
                return@launch
            }

            try {
                val cancellationTokenSource = CancellationTokenSource()
                // Balanced-power priority gives a one-shot fix; the token source is local and
                // never cancelled here, so the request runs until the task completes.
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    cancellationTokenSource.token
                ).addOnSuccessListener { location ->
                    if (location != null) {
                        // Success does not clear isLoading itself; fetchAlertsForLocation does
                        // that once the API answers.
                        fetchAlertsForLocation(location.latitude, location.longitude)
                    } else {
                        // Default to San Francisco when no location is available
                        fetchAlertsForLocation(37.7749, -122.4194)
                    }
                }.addOnFailureListener { e ->
                    _uiState.update {
                        // A location failure leaves the alert list as it was and only sets the
                        // error.
                        it.copy(
                            isLoading = false,
                            error = "Failed to get location: ${e.message}"
                        )
                    }
                }
            } catch (e: SecurityException) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Location permission denied"
                    )
                }
            }
        }
    }

    private fun fetchAlertsForLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            try {
                // Doubles are formatted with Kotlin's default toString, so a fix of 37.5 and
                // -122.25 is sent as "37.5,-122.25".
                val point = "$latitude,$longitude"
                val response = nwsAlertApiService.getActiveAlerts(point)

                // A feature whose end or start time is missing or unparseable is dropped instead
                // of shown.
                val alerts = response.features.mapNotNull { feature ->
                    val props = feature.properties
                    // The end time comes from ends, falling back to expires; the start time tries
                    // onset, then effective, then sent.
                    val endTime = parseNwsDateTime(props.ends ?: props.expires) ?: return@mapNotNull null
                    val startTime = parseNwsDateTime(props.onset ?: props.effective ?: props.sent) ?: return@mapNotNull null

                    // Missing text fields fall back to fixed defaults, and a missing severity is
                    // passed as "unknown" to AlertSeverity.fromString.
                    WeatherAlert(
                        id = feature.id,
                        event = props.event ?: "Weather Alert",
                        headline = props.headline ?: props.event ?: "Weather Alert",
                        description = props.description ?: "",
                        severity = AlertSeverity.fromString(props.severity ?: "unknown"),
                        startTime = startTime,
                        endTime = endTime,
                        senderName = props.senderName ?: "NWS"
                    )
                }

                // The list replaces the previous one completely, and this runs before any alarm is
                // triggered.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = null,
                        alerts = alerts
                    )
                }

                // Trigger alerts for extreme/severe warnings
                checkForSevereAlerts(alerts, response)

            } catch (e: Exception) {
                // Any failure, network or parsing, shows an empty list with the error, so it does
                // not read as no warnings in effect.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        error = "Failed to load alerts: ${e.message}",
                        alerts = emptyList() // Show no alerts if API fails
                    )
                }
            }
        }
    }

    /**
     * Check for severe/extreme alerts and trigger the alarm system
     */
    private suspend fun checkForSevereAlerts(
        weatherAlerts: List<WeatherAlert>,
        nwsResponse: NwsAlertResponse
    ) {
        // Alerts are checked in API order, and only the mapped severity is tested, so moderate or
        // unknown alerts never trigger an alarm.
        weatherAlerts.forEach { alert ->
            if (alert.severity == AlertSeverity.EXTREME ||
                alert.severity == AlertSeverity.SEVERE) {

                // Severity, certainty, urgency and instruction are read from the raw feature with
                // this alert's id; any of them may be null.
                val nwsProps = nwsResponse.features.firstOrNull { it.id == alert.id }?.properties
                // The alert type is derived from the event text alone.
                val alertType = SevereWeatherAlertManager.parseAlertType(alert.event)
                // This severity is recomputed from the raw severity, certainty and urgency
                // strings, so it can differ from alert.severity.
                val severity = SevereWeatherAlertManager.parseSeverity(
                    nwsProps?.severity,
                    nwsProps?.certainty,
                    nwsProps?.urgency
                )

                // The timing does not come from the NWS times: the alert runs from now until 60 ×
                // 60 × 1000 = 3,600,000 ms later, one hour.
                val activeAlert = ActiveAlert(
                    id = alert.id,
                    type = alertType,
                    severity = severity,
                    headline = alert.headline,
                    description = alert.description,
                    instruction = nwsProps?.instruction ?: "",
                    startTime = System.currentTimeMillis(),
                    endTime = System.currentTimeMillis() + 60 * 60 * 1000
                )

                severeWeatherAlertManager.triggerAlert(activeAlert)
                return // Only trigger for the first severe alert
            }
        }
    }

    /**
     * Null input and any string that neither parser accepts both yield null, which makes the
     * caller drop the feature.
     */
    private fun parseNwsDateTime(dateString: String?): LocalDateTime? {
        if (dateString == null) return null
        return try {
            // toLocalDateTime keeps the wall-clock time in the string's own offset and discards
            // the offset without converting to the device zone.
            ZonedDateTime.parse(dateString).toLocalDateTime()
        } catch (e: Exception) {
            try {
                // ISO_DATE_TIME also accepts strings without an offset, which the zoned parse
                // rejects.
                LocalDateTime.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
            } catch (e2: Exception) {
                null
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The collectors stop with viewModelScope, but the manager's own resources are released
        // only by this call.
        severeWeatherAlertManager.cleanup()
    }
}
