/*
 * Immutable snapshot of the alerts screen, holding load status, error text, the alert list, and
 * the flashing, siren and active-alert flags.
 */
package com.pelrinex.weather.ui.screens.alerts

import com.pelrinex.weather.data.local.ActiveAlert
import com.pelrinex.weather.domain.model.WeatherAlert

/**
 * Defaults describe the first render: loading, with no error, no alerts, and neither flashing nor
 * siren active.
 */
data class AlertsUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val alerts: List<WeatherAlert> = emptyList(),
    val isFlashing: Boolean = false,
    val isSirenPlaying: Boolean = false,
    val activeAlert: ActiveAlert? = null
)
